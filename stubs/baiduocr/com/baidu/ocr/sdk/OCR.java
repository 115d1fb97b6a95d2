// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), which no registry serves:
// there is no recognition service, so each request answers, on the main thread after the call
// returns, with onError and an OCRError saying recognition failed.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
	/** Error code answered for every recognition. */
	public static final int RECOGNIZE_FAILED = 1;
	private static OCR instance;

	public static synchronized OCR getInstance(Context context) {
		if (instance == null) {
			instance = new OCR();
		}
		return instance;
	}

	public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new OCRError(RECOGNIZE_FAILED, "身份证识别失败：识别服务不可用"));
			}
		});
	}
}
