/*
 * Pins the Util conversions with concrete values. An absolute time round-trips through its string
 * form, including a leap day, and any other date layout gives -1. A relative time must be digits
 * only. isInteger rejects a trailing letter and the empty string.
 */
package com.daltanor.editor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The number rules TimeEditPanel and the id prompts rest on.
 */
public class UtilTest {

	@Test
	public void timeAndNumberRules() {
		// Absolute time: "yyyy/MM/dd HH:mm:ss" both ways, -1 on a bad string.
		long t = Util.String2AbsolutelyTime("2024/02/29 13:05:09");
		assertEquals("2024/02/29 13:05:09", Util.absolutelyTime2String(t));
		// A valid date written with hyphens is still rejected, so only the slash layout parses.
		assertEquals(-1, Util.String2AbsolutelyTime("2024-02-29"));
		assertEquals(-1, Util.String2AbsolutelyTime("abc"));
		// Relative time: a plain number, -1 when it is not one.
		assertEquals(3600, Util.String2Long("3600"));
		assertEquals(-1, Util.String2Long("1 h"));
		// Record ids.
		assertTrue(Util.isInteger("1006"));
		assertFalse(Util.isInteger("10a"));
		assertFalse(Util.isInteger(""));
	}
}
