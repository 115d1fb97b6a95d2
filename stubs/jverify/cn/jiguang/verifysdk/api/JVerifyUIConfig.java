// Stand-in for the JVerification one-tap phone-number sign-in SDK (cn.jiguang.verifysdk.api), which no
// registry serves: the look of the sign-in page. The stand-in never shows that page, so the builder takes the
// settings and keeps none of them.
package cn.jiguang.verifysdk.api;

import android.view.View;

public class JVerifyUIConfig {

	public static class Builder {
		public Builder setSloganTextColor(int color) { return this; }
		public Builder setAppPrivacyOne(String name, String url) { return this; }
		public Builder setAppPrivacyTwo(String name, String url) { return this; }
		public Builder setLogoOffsetY(int y) { return this; }
		public Builder setNumFieldOffsetY(int y) { return this; }
		public Builder setPrivacyState(boolean checked) { return this; }
		public Builder setLogoImgPath(String path) { return this; }
		public Builder setNavTransparent(boolean transparent) { return this; }
		public Builder setNavReturnImgPath(String path) { return this; }
		public Builder setNavReturnBtnHeight(int height) { return this; }
		public Builder setNavReturnBtnWidth(int width) { return this; }
		public Builder setCheckedImgPath(String path) { return this; }
		public Builder setNumberColor(int color) { return this; }
		public Builder setLogBtnImgPath(String path) { return this; }
		public Builder setLogBtnTextColor(int color) { return this; }
		public Builder setLogBtnText(String text) { return this; }
		public Builder setLogBtnOffsetY(int y) { return this; }
		public Builder setLogBtnWidth(int width) { return this; }
		public Builder setLogBtnHeight(int height) { return this; }
		public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
		public Builder setPrivacyText(String start, String sep1, String sep2, String end) { return this; }
		public Builder setPrivacyCheckboxHidden(boolean hidden) { return this; }
		public Builder setPrivacyTextCenterGravity(boolean center) { return this; }
		public Builder setPrivacyTextSize(int size) { return this; }
		/**
		 * The view and its tap callback are dropped, so onClicked is never called in this stub,
		 * unlike the SDK, which calls it when that view on the sign-in page is tapped.
		 */
		public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) { return this; }

		/**
		 * Each call gives a fresh, empty config, whatever was set on this builder.
		 */
		public JVerifyUIConfig build() {
			return new JVerifyUIConfig();
		}
	}
}
