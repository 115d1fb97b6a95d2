/*
 * A generic no-op xUtils ProgressCallback. Subclasses override only what they need, as with the
 * MyCallBack<File> passed to XUtil.DownLoadFile.
 */
package com.ixnolin.consignor.utils;

import org.xutils.common.Callback;

/**
 * xUtils 请求回调的空实现，按需覆写
 */
public class MyCallBack<ResultType> implements Callback.ProgressCallback<ResultType> {

	@Override
	public void onSuccess(ResultType result) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onWaiting() {
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
	}
}
