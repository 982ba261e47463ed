/*
 * Two UI element kinds whose labels come from UI_TYPE_DESCS by ordinal, so label order must follow
 * constant order.
 */
package com.braletor.game.editor;

public enum UIType
{
	Panel,
	HelpPoint;
  
	public static String[] UI_TYPE_DESCS = { "面板", "帮助点" };

	public static UIType valueOf(int type)
	{
		// An int outside 0..1 throws ArrayIndexOutOfBoundsException.
		return values()[type];
	}

	public static String[] getNames()
	{
		return UI_TYPE_DESCS;
	}
  
	public String toString()
	{
		return UI_TYPE_DESCS[ordinal()];
	}
}
