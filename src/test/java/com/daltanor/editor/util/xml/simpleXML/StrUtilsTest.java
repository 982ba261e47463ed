package com.daltanor.editor.util.xml.simpleXML;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The config reading defaults: usedb, grouptype, role ids, empty class or prefix.
 */
public class StrUtilsTest {

	@Test
	public void configDefaults() {
		assertTrue(StrUtils.empty(null));
		assertTrue(StrUtils.empty(""));
		assertFalse(StrUtils.empty("text"));
		assertEquals(0, StrUtils.parseint(null, 0));
		assertEquals(1, StrUtils.parseint("1", 0));
		assertEquals(7, StrUtils.parseint("x", 7));
		assertEquals(0, StrUtils.parseint("x"));
		assertTrue(StrUtils.parseboolean(null, true));
		assertFalse(StrUtils.parseboolean("FALSE", true));
		assertTrue(StrUtils.parseboolean("True", false));
		assertFalse(StrUtils.parseboolean("yes", false));
	}
}
