// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), which no registry serves:
// told a recognition's result, or the error that ended it.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
	void onResult(T result);

	void onError(OCRError error);
}
