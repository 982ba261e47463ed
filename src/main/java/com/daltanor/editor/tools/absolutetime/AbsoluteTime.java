/*
 * Asks the user to pick a date in a JDateChooser dialog and returns it as milliseconds since 1970;
 * one shared instance serves all callers, and main prints a single pick.
 */
package com.daltanor.editor.tools.absolutetime;

import java.util.Calendar;

public class AbsoluteTime {

	private static final AbsoluteTime instance = new AbsoluteTime();
	
	public static AbsoluteTime getInstance() {
		return instance;
	}
	
	private Calendar c;
	
	/**
	 * 
	 * 描述 ：1970 到现在毫秒值
	 * @return
	 * @throws Exception 
	 */
	public long getAbsoluteTime() throws Exception {
		c = JDateChooser.showDialog(null, "请选择日期", null);
		return c.getTimeInMillis() ;
	}
	
	public static void main(String[] args) throws Exception {
		System.out.println(getInstance().getAbsoluteTime());
	}
}
