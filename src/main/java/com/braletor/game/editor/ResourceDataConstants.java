/*
 * Holds shared editor constants: time-type codes with their unit labels, preload and switch action
 * codes with display strings taken from I18NMsgConstants, and a palette of tag colours. Every
 * member is static, so it is read without creating an instance.
 */
package com.braletor.game.editor;

import com.braletor.game.constants.I18NMsgConstants;

public class ResourceDataConstants
{
	//-----------------------------------------------------------------------------------------------------------------------
	public static String[] UNIT_NAME = { "秒", "年/月/日 时:分:秒" };

	/**
	 * Codes 0 and 1 match by position the two UNIT_NAME labels: relative times are counted in
	 * seconds, and absolute times are given as a full date and time.
	 */
	public static final int TIME_TYPE_RELATIVELY = 0;
	public static final int TIME_TYPE_ABSOLUTELY = 1;
	//-----------------------------------------------------------------------------------------------------------------------


	//-----------------------------------------------------------------------------------------------------------------------
	//预加载类型
	public static final int PRELOAD_TYPE_DOWNLOAD	= 0;
	public static final int PRELOAD_TYPE_RESIDENT	= 1;
	public static final int PRELOAD_TYPE_DELETE		= 2;

	/**
	 * Refers to the same array object as I18NMsgConstants, so final stops reassignment of this
	 * field but not changes to the array's elements.
	 */
	public static final String[] PRELOAD_TYPE_STR = I18NMsgConstants.PRELOAD_TYPE_STR;
	//-----------------------------------------------------------------------------------------------------------------------

	//开关类型
	public static final int SWITCH_TYPE_CLOSE	= 0;
	public static final int SWITCH_TYPE_OPEN	= 1;
	public static final int SWITCH_TYPE_DELETE	= 2;

	public static final String[] SWITCH_TYPE_STR = I18NMsgConstants.SWITCH_TYPE_STR;


	/**
	 * Each entry packs a colour as 0xRRGGBB with no alpha byte, so 0x808080 splits into red 128,
	 * green 128 and blue 128; the 32 entries are 16 basic colours followed by 16 brighter shades.
	 */
	public static final int[] TAG_COLORS = {
			0,			// 黑色
			0x808080,   // 128,128,128, 中灰
			0xC0C0C0,	// 192,192,192, 浅灰
			0xFFFFFF,	// 255,255,255, 白

			0xff0000,	// 红
			0x800000,	// 暗红
			0x800080,	// 暗紫
			0xff00ff,	// 品红

			0x008000,	// 绿
			0x00ff00,	// 亮绿
			0x808000,	// 暗黄
			0xffff00,	// 黄

			0x0000ff,	// 蓝
			0x000080,	// 暗蓝
			0x008080,	// 暗青
			0x00ffff,	// 青

			//高亮度
			0x87CEEB,	//	135 206 235，天蓝
			0x00BFFF,	//	0 191 255，深天蓝
			0x1E90FF,	//  30 144 255，道奇蓝
			0x4169E1,	//	65 105 225，皇家蓝

			0x00FF7F,	//	0 255 127, 春绿

			0x32CD32,	//	50 205 50  酸橙绿
			0xADFF2F,	//	173 255 47 绿黄
			0xFF6347,	//	255 99 71，番茄红

			0xFF4500,	//	255 69 0, 橙红色
			0xFFA500,	//	255 165 0  橙色
			0xFFD700,	//	255 215 0  金色

			0xDAA520,	//	218 165 32 金菊黄
			0xF0E68C,	//	240 230 140 卡其色
			0xFFFF8C,	//	255 255 140 浅黄色

			0xADD8E6,	//	173 216 230 浅蓝
			0x87CEFA,	//	135 206 250 浅天蓝
	};
}
