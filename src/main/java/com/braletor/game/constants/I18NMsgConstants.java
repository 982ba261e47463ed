/*
 * Static Chinese label tables for resources, preload and switch types.
 */
package com.braletor.game.constants;

public class I18NMsgConstants {
	
	/**
	 * Each row is a short key followed by its label.
	 */
	public static String[][] RESOURCEDATA_NAMES = new String[][]{{"img","图片"},{"tas","任务"}};
	
	public static String[] PRELOAD_TYPE_STR = new String[]{"下载","常驻","删除"};
	
	public static String[] SWITCH_TYPE_STR = new String[]{"关","开","删"};

}
