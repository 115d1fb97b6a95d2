// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), which no registry serves:
// what to recognise: the ID card photo file and which side it shows.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
	public static final String ID_CARD_SIDE_FRONT = "front";
	public static final String ID_CARD_SIDE_BACK = "back";
	private File imageFile;
	private String idCardSide;

	public void setImageFile(File imageFile) {
		this.imageFile = imageFile;
	}

	public void setIdCardSide(String idCardSide) {
		this.idCardSide = idCardSide;
	}
}
