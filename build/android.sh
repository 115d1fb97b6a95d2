#!/usr/bin/env bash
# Android steps Maven has no plugin for: unpack the AARs onto the class path, merge assets,
# run Debian's aapt for R and the resources apk, and point Robolectric at them.
# Args: <target dir> <local repository> <';'-separated dependency files>
set -euo pipefail
target=$1 repo=$2
aars=$target/aars assets=$target/assets
rm -rf "$aars" "$assets" && mkdir -p "$aars" "$assets" "$target/classes" "$target/generated-sources/r"
res=(-S src/main/res) pkgs=()
IFS=';' read -ra files <<< "$3"
for f in "${files[@]}"; do
  case $f in
    *.aar)
      rel=${f#"$repo"/}; ver=$(dirname "$rel"); art=$(dirname "$ver"); grp=$(dirname "$art")
      d=$aars/${grp//\//.}.$(basename "$art")
      unzip -qo "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$target/classes" || [ $? = 11 ]; }; done
      [ -d "$d/res" ] && res+=(-S "$d/res")
      [ -d "$d/assets" ] && cp -r "$d/assets/." "$assets/"
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && pkgs+=("$p") ;;
    *.jar)
      unzip -l "$f" 'assets/*' >/dev/null 2>&1 && unzip -qo "$f" 'assets/*' -d "$target/jarassets" && cp -r "$target/jarassets/assets/." "$assets/" ;;
  esac
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$assets/"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" --extra-packages "$extra" \
  -A "$assets" -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The app keeps its own Manifest class (permission names); drop the one aapt writes.
rm -f "$target/generated-sources/r/com/ixnolin/consignor/Manifest.java"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
P
