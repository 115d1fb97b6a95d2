package com.ixnolin.consignor.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Downloads the new apk for UpdateXutil3DialogActivity (action "ACTION_START", extra "EXTRA" =
 * UpdateXutil3FileInfo) into a temp file, reports progress as broadcast "action_pro" with int
 * "pro" (0-100), then, when its MD5 is the published one, renames it to the md5-named apk and
 * starts the installer; a file whose MD5 differs is deleted.
 */
public class UpdateXutil3Service extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "ACTION_START".equals(intent.getAction())) {
			download((UpdateXutil3FileInfo) intent.getSerializableExtra("EXTRA"));
		}
		return START_NOT_STICKY;
	}

	private void download(final UpdateXutil3FileInfo info) {
		new File(UpdateXutil3Config.getDirPath(this)).mkdirs();
		RequestParams params = new RequestParams(info.getApk_url());
		params.setSaveFilePath(UpdateXutil3Config.getTempPath(this, info.getNew_md5()));
		params.setAutoResume(true);
		x.http().get(params, new Callback.ProgressCallback<File>() {
			@Override
			public void onWaiting() {
			}

			@Override
			public void onStarted() {
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				// 100 is sent only once the apk is in place: the dialog closes on it.
				if (total > 0) {
					sendProgress((int) Math.min(99, current * 100 / total));
				}
			}

			@Override
			public void onSuccess(File result) {
				// 文件与发布的 MD5 不符：删除，不安装
				if (!UpdateXutil3DialogActivity.matchesMd5(result, info.getNew_md5())) {
					result.delete();
					Toast.makeText(UpdateXutil3Service.this, "安装包校验失败，请稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}
				File apk = new File(UpdateXutil3Config.getApkPath(UpdateXutil3Service.this, info.getNew_md5()));
				result.renameTo(apk);
				sendProgress(100);
				install(apk);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(UpdateXutil3Service.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				stopSelf();
			}
		});
	}

	private void sendProgress(int pro) {
		Intent intent = new Intent("action_pro");
		intent.putExtra("pro", pro);
		sendBroadcast(intent);
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= 24) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(FileProvider.getUriForFile(this, "com.ixnolin.consignor.fileprovider", file),
					"application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		startActivity(intent);
	}
}
