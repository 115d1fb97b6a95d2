// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), which no registry serves:
// the fields read from an ID card and the image status ("normal" when the card was read cleanly).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
	private Word name;
	private Word idNumber;
	private String imageStatus;

	public IDCardResult(Word name, Word idNumber, String imageStatus) {
		this.name = name;
		this.idNumber = idNumber;
		this.imageStatus = imageStatus;
	}

	public Word getName() {
		return name;
	}

	public Word getIdNumber() {
		return idNumber;
	}

	public String getImageStatus() {
		return imageStatus;
	}
}
