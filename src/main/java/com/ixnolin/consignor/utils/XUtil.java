/*
 * Downloads a URL to a local path with xUtils 3 and returns a handle that can cancel the transfer.
 */
package com.ixnolin.consignor.utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * xUtils 3 网络请求
 */
public class XUtil {

	private XUtil() {
	}

	/**
	 * 下载 url 到 filepath，完成后 onSuccess 收到该文件
	 */
	public static Callback.Cancelable DownLoadFile(String url, String filepath, MyCallBack<File> callback) {
		RequestParams params = new RequestParams(url);
		// With auto-resume on, a partial file already at filepath is continued rather than
		// downloaded from the start.
		params.setAutoResume(true);
		params.setSaveFilePath(filepath);
		return x.http().get(params, callback);
	}
}
