/*
 * Null-tolerant string tests and conversions that fall back to a default instead of throwing.
 */
package com.daltanor.editor.util.xml.simpleXML;

/**
 * 字符串工具
 * 
 */
public class StrUtils {

	/**
	 * null或""时为true
	 */
	public static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 转为int, 格式错误返回0
	 */
	public static int parseint(String s) {
		return parseint(s, 0);
	}

	/**
	 * 转为int, 格式错误返回def
	 */
	public static int parseint(String s, int def) {
		try {
			// null also throws NumberFormatException, so it gets def too.
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * "true"/"false"(不分大小写)转为boolean, 其他返回def
	 */
	public static boolean parseboolean(String s, boolean def) {
		// equalsIgnoreCase is false for null, so null gets def.
		if ("true".equalsIgnoreCase(s)) {
			return true;
		}
		if ("false".equalsIgnoreCase(s)) {
			return false;
		}
		return def;
	}
}
