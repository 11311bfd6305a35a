/*
 * Helpers that group characters in fours from the end of a string, test for blank text and remove
 * spaces.
 */
package com.melrilia.puxinhome.common.base;

public class StringUtils {

	/**
	 * 从字符串尾部起每四位插入一个空格
	 */
	public static String getAddBlankSpaceString(String value) {
		String valueTmp = "";
		String result;
		// Four characters at a time are taken off the end. For example, "123456789" gives "6789 ",
		// then "2345 6789 ", leaving "1"; the trailing space is cut and the parts are joined as "1
		// 2345 6789". A null value throws NullPointerException.
		if (value.length() > 4) {
			while (value.length() > 4) {
				valueTmp = value.substring(value.length() - 4, value.length())
						+ " " + valueTmp;
				value = value.substring(0, value.length() - 4);
			}

			valueTmp = valueTmp.substring(0, valueTmp.length() - 1);
			result = value + " " + valueTmp;
		} else {

			result = value;
		}

		return result;
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param input
	 *            字符串
	 * @return boolean true 空 false 不为空
	 */
	public static boolean isEmpty(String input) {
		if (input == null || "".equals(input))
			return true;

		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			// Only space, tab, CR and LF count as blank, so a form feed or full-width space makes
			// the string non-empty.
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 除去字符串中的空格
	 */
	public static String getDeleteBlankSpaceString(String value) {
		return value.replace(" ", "");
	}

}
