/*
 * Hashes a string with SHA-256 and returns lower-case hex.
 */
package com.ixnolin.consignor.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ShaUtils {

	/**
	 * SHA-256 of the UTF-8 bytes of str, as 64 lower-case hex digits.
	 */
	public static String getSHA256(String str) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(str.getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				// Masking with 0xff makes the byte unsigned, so for example -1 prints as "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform is required to provide SHA-256.
			throw new IllegalStateException(e);
		}
	}
}
