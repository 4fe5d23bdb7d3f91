/*
 * Two string helpers: a hexadecimal MD5 digest and a reversible per-character XOR transform.
 */
package com.galdenia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/**
	 * MD5摘要，十六进制
	 */
	public static String string2MD5(String inStr) {
		try {
			// Hashes the UTF-8 bytes. Each of the 16 digest bytes becomes two lowercase hex
			// digits, giving 32 characters, and on failure the method returns an empty string.
			byte[] md5Bytes = MessageDigest.getInstance("MD5").digest(inStr.getBytes("UTF-8"));
			StringBuilder hexValue = new StringBuilder();
			for (byte b : md5Bytes) {
				hexValue.append(String.format("%02x", b & 0xff));
			}
			return hexValue.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * 逐字符异或，执行两次还原
	 */
	public static String convertMD5(String inStr) {
		char[] a = inStr.toCharArray();
		for (int i = 0; i < a.length; i++) {
			// XOR with the character 't' flips the same bits every time, so running the method
			// twice returns the input unchanged.
			a[i] = (char) (a[i] ^ 't');
		}
		return new String(a);
	}
}
