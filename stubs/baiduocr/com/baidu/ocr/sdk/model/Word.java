// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), which no registry serves:
// one recognised field's text.
package com.baidu.ocr.sdk.model;

public class Word {
	private final String words;

	public Word(String words) {
		this.words = words;
	}

	public String getWords() {
		return words;
	}
}
