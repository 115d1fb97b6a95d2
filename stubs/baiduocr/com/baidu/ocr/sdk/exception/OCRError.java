// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), which no registry serves:
// the error a failed recognition reports, with its code and message.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
	private final int errorCode;

	public OCRError(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
