package com.business.lock.util;

public class StringUtil {

	/**
	 * True for null, "" and strings of blanks only.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
