/*
 * Shows the update offer for the UpdateXutil3FileInfo passed in the intent, then either starts a
 * download or installs an APK already on disk. onCreate reads the info, checks storage and
 * network, and uses isDownload to tidy the download folder and decide whether a verified APK
 * exists. It then registers a receiver for "action_pro" progress broadcasts and requests runtime
 * and unknown-sources install permissions. The OK button starts UpdateXutil3Service or installs
 * directly, and every button choice or back press is forwarded to the listener registered on
 * UpdateXutil3Agent.
 */
package com.ixnolin.consignor.update;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.utils.CheckPermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class UpdateXutil3DialogActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public static final String EXTRA = "extra";
    private Context mContext = this;
    private TextView tvPro;
    private ProgressBar progressBar;
    private LinearLayout linearLayout, llMsg;
    private Intent intent;
    private ImageView wifiIndicatorImg;
    private TextView updateContentTxt;
    private CheckBox updateIgnoreChk;
    private Button updateOkBtn, updateCancelBtn, updateIgnoreBtn;
    private UpdateXutil3FileInfo updateFileInfo;
    private Intent serviceIntent;
    /**
     * Copied from the file info in onCreate and passed with every listener call.
     */
    private boolean isForce = false;
    /**
     * Built once by showDialog and reused when checkOreo runs again after the settings screen.
     */
    private Dialog dialog;


    /**
     * Read from UpdateXutil3Agent's static field at creation, so a listener set afterwards isn't
     * seen by this instance.
     */
    private UpdateXutil3Agent.UpdateXutil3ButtonListener updateXutil3ButtonListener = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dialog);


        updateXutil3ButtonListener = UpdateXutil3Agent.getDialogListener();
        // The launching intent must carry this extra, since the next line dereferences it.
        updateFileInfo = (UpdateXutil3FileInfo) this.getIntent().getSerializableExtra(EXTRA);

        isForce = updateFileInfo.isForce();

        wifiIndicatorImg = (ImageView) this.findViewById(R.id.umeng_update_wifi_indicator);
        updateContentTxt = (TextView) this.findViewById(R.id.umeng_update_content);
        updateIgnoreChk = (CheckBox) this.findViewById(R.id.umeng_update_id_check);
        updateOkBtn = (Button) this.findViewById(R.id.umeng_update_id_ok);
        updateCancelBtn = (Button) this.findViewById(R.id.umeng_update_id_cancel);
        updateIgnoreBtn = (Button) this.findViewById(R.id.umeng_update_id_ignore);

        tvPro = this.findViewById(R.id.tv_pro);
        progressBar = this.findViewById(R.id.pro);
        linearLayout = this.findViewById(R.id.ll_pro);
        llMsg = this.findViewById(R.id.umeng_update_frame);

        updateIgnoreChk.setOnCheckedChangeListener(this);
        updateOkBtn.setOnClickListener(this);
        updateCancelBtn.setOnClickListener(this);
        updateIgnoreBtn.setOnClickListener(this);

        updateIgnoreChk.setVisibility(View.GONE);
        // The indicator is visible only when the device isn't on Wi-Fi.
        if (NetUtil.isWifiConnected(mContext)) {
            wifiIndicatorImg.setVisibility(View.GONE);
        } else {
            wifiIndicatorImg.setVisibility(View.VISIBLE);
        }

        // Without mounted storage or a network, only a toast appears: no text is filled in, no
        // receiver is registered and no permission is requested, though the buttons still respond.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(mContext, "请挂载SD卡", Toast.LENGTH_SHORT).show();
        } else if (!NetUtil.isConnected(mContext)) {
            Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
        } else {

            // isDownload also deletes stale files, so it runs before the text is chosen. True
            // means no verified APK exists and the size is shown; false means a matching APK is
            // already downloaded.
            if (isDownload()) {
                updateContentTxt.setText("最新版本:" + updateFileInfo.getNew_version() + "\n新版本大小:" + updateFileInfo.getTarget_size() + "M\n\n更新内容\n"
                        + updateFileInfo.getUpdate_log());
            } else {
                updateContentTxt.setText("最新版本:" + updateFileInfo.getNew_version() + "\n" + getString(R.string.umeng_common_silent_download_finish) + "\n\n更新内容\n"
                        + updateFileInfo.getUpdate_log());
            }


            // Progress arrives as broadcasts with action "action_pro" and an int extra "pro".
            mBroadcastReceiver = new mBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_pro");
            registerReceiver(mBroadcastReceiver, intentFilter);

            initPermission();
            checkOreo();
        }
    }

    mBroadcastReceiver mBroadcastReceiver;

    public class mBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, e.g. pro 42 shows "42%" on the bar. At exactly 100 the
            // activity finishes without starting the install itself.
            int pro = intent.getIntExtra("pro", 0);
            tvPro.setText("下载：" + pro + "%");
            progressBar.setProgress(pro);

            if (pro == 100) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 只有在 onCreate 中注册过才注销
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and the listener then hears NotNow, the same code the
        // cancel button sends.
        super.onBackPressed();
        if (updateXutil3ButtonListener != null) {
            updateXutil3ButtonListener.onClick(UpdateXutil3Agent.NotNow, isForce);
        }
    }

    /**
     * While the box is checked, the OK/cancel pair is replaced by the ignore button.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.updateOkBtn.setVisibility(View.GONE);
            this.updateCancelBtn.setVisibility(View.GONE);
            this.updateIgnoreBtn.setVisibility(View.VISIBLE);
        } else {
            this.updateOkBtn.setVisibility(View.VISIBLE);
            this.updateCancelBtn.setVisibility(View.VISIBLE);
            this.updateIgnoreBtn.setVisibility(View.GONE);
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.umeng_update_id_ok: {
                // isDownload runs again here, re-cleaning the folder and re-hashing any APK, so a
                // file finished or removed since onCreate is taken into account.
                if (isDownload()) {
                    startDownload();
                    llMsg.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    // A verified APK is installed at once and the dialog closes.
                    startInstall();
                    finish();
                }
                // On the download path the activity stays open to show progress, with both buttons
                // hidden.
                this.updateOkBtn.setVisibility(View.GONE);
                this.updateCancelBtn.setVisibility(View.GONE);

                if (updateXutil3ButtonListener != null) {
                    // Update is reported for both the download and the direct install.
                    updateXutil3ButtonListener.onClick(UpdateXutil3Agent.Update, isForce);
                }
                break;
            }
            case R.id.umeng_update_id_cancel: {

                finish();

                if (updateXutil3ButtonListener != null) {
                    updateXutil3ButtonListener.onClick(UpdateXutil3Agent.NotNow, isForce);
                }
                break;
            }
            case R.id.umeng_update_id_ignore: {

                finish();

                if (updateXutil3ButtonListener != null) {
                    updateXutil3ButtonListener.onClick(UpdateXutil3Agent.Ignore, isForce);
                }
                break;
            }
        }
    }

    private void startDownload() {
        serviceIntent = new Intent(UpdateXutil3DialogActivity.this, UpdateXutil3Service.class);
        serviceIntent.setAction("ACTION_START");
        // The service gets the file info under the key "EXTRA", which differs from this activity's
        // own "extra" key.
        serviceIntent.putExtra("EXTRA", updateFileInfo);
        startService(serviceIntent);
    }

    private void startInstall() {
        /*
         * 启动安装
         */
        File file = new File(UpdateXutil3Config.getApkPath(mContext, updateFileInfo.getNew_md5()));
        intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(mContext, "com.ixnolin.consignor.fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

    /**
     * Returns false only when the APK named by the current MD5 exists and its content hash
     * matches. Before deciding, it creates the folder, deletes every other .apk and .apk.tmp file
     * whose name doesn't contain the MD5, and deletes a same-named APK whose hash differs.
     */
    private boolean isDownload() {
        boolean result = true;

        File dirFile = new File(UpdateXutil3Config.getDirPath(mContext));
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        File apkFile = new File(UpdateXutil3Config.getApkPath(mContext, updateFileInfo.getNew_md5()));
        UpdateXutil3Config.deleteFiles(dirFile, UpdateXutil3Config.APK_OK, updateFileInfo.getNew_md5());

        File tempFile = new File(UpdateXutil3Config.getTempPath(mContext, updateFileInfo.getNew_md5()));
        UpdateXutil3Config.deleteFiles(dirFile, UpdateXutil3Config.APK_TMP, updateFileInfo.getNew_md5());

        // A corrupt or partial APK fails the hash check and is deleted, so it is downloaded again
        // rather than installed.
        if (apkFile.exists() && !matchesMd5(apkFile, updateFileInfo.getNew_md5())) {
            apkFile.delete();
        }

        if (apkFile.exists()) {
            result = false;
        } else if (tempFile.exists()) {
            result = true;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Streams the file in 8 KB chunks through MD5, renders the 16-byte digest as 32 lowercase hex
     * digits, and compares it case-insensitively with the trimmed expected value. A null expected
     * hash, a missing file or a read error gives false.
     */
    static boolean matchesMd5(File file, String md5) {
        if (md5 == null) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two hex digits, high nibble first. Masking with 0xF drops sign
                // extension, so byte -1 (0xFF) gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString().equalsIgnoreCase(md5.trim());
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    /**
     * On API 26 and above, shows the permission dialog whenever the app may not yet install
     * packages; below that nothing happens.
     */
    public void checkOreo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            boolean show = shouldShowRequestPermissionRationale(Manifest.permission.REQUEST_INSTALL_PACKAGES);
            if (!b) {
                if (show) {
                    showDialog();
                } else {
                    showDialog();
                }

            }
        }
    }

    private void initPermission() {
        String[] Permissions = CheckPermissionUtils.checkPermission(this);
        // Requests only the permissions CheckPermissionUtils reports as missing. No result
        // callback is handled here, so request code 100 only tags the request.
        if (Permissions.length != 0) {
            ActivityCompat.requestPermissions(this, Permissions, 100);
        }
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).setTitle("安装权限").setMessage("需要打开允许来自此来源，请去设置中开启此权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            toInstallPermissionSettingIntent();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            UpdateXutil3DialogActivity.this.onBackPressed();
                        }
                    }).create();
        }
        dialog.show();
    }

    /**
     * 跳转到允许安装未知来源设置页面
     */
    private void toInstallPermissionSettingIntent() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Request code 37 makes onActivityResult run checkOreo again, so the dialog reappears if
        // the permission is still off.
        startActivityForResult(intent, 37);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 37) {
            checkOreo();
        }
    }

}
