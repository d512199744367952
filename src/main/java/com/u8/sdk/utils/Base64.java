/*
 * Decodes with Android's Base64 in DEFAULT mode; malformed text throws IllegalArgumentException.
 */
package com.u8.sdk.utils;

public class Base64 {

	/**
	 * Standard Base64 text to bytes.
	 */
	public static byte[] decode(String text){
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}
}
