/*
 * Two public fields with no checks; readers interpret timeValue according to timeType.
 */
package com.daltanor.editor.data.common;

/**
 * A time: timeType indexes ResourceDataConstants.UNIT_NAME (0 seconds, otherwise an absolute
 * time in milliseconds); timeValue is the value in that type.
 */
public class TimeData {
	public byte timeType;
	public long timeValue;
}
