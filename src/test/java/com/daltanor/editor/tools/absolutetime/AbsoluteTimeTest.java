/*
 * Tests the absolute-time picker. AbsoluteTime.main shows a spinner dialog and prints the chosen
 * time in milliseconds, which is caught by swapping System.out. JDateChooser.showDialog returns
 * the initial time unchanged when 确定 is pressed and null when 取消 is pressed.
 */
package com.daltanor.editor.tools.absolutetime;

import static org.junit.jupiter.api.Assertions.*;

import com.daltanor.editor.ModalDriver;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;

import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

public class AbsoluteTimeTest {

	@Test
	public void mainPrintsChosenMillis() throws Throwable {
		ModalDriver d = ModalDriver.drive(() -> ModalDriver.click(ModalDriver.await(JSpinner.class), "确定"));
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The lower bound drops the milliseconds, because the picker shows whole seconds. A start
		// of 12345 ms accepts any printed value from 12000 up to the time of the check.
		long before = System.currentTimeMillis();
		// The stream is restored in finally, so a failing main does not leave later output
		// captured.
		System.setOut(new PrintStream(out, true));
		try {
			AbsoluteTime.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		d.check();
		long printed = Long.parseLong(out.toString().trim());
		// now by default, to the second the picker shows
		assertTrue(printed >= before / 1000 * 1000 && printed <= System.currentTimeMillis(), out.toString());
	}

	@Test
	public void chooserKeepsInitialOnOkAndGivesNullOnCancel() throws Throwable {
		Calendar initial = Calendar.getInstance();
		initial.set(2020, Calendar.MARCH, 4, 5, 6, 7);
		// The milliseconds are zeroed so the initial time is an exact second and the equality
		// check can compare the full millisecond value.
		initial.set(Calendar.MILLISECOND, 0);
		ModalDriver d = ModalDriver.drive(() -> ModalDriver.click(ModalDriver.await(JSpinner.class), "确定"));
		Calendar c = JDateChooser.showDialog(null, "请选择日期", initial);
		d.check();
		assertEquals(initial.getTimeInMillis(), c.getTimeInMillis());

		// Each modal dialog needs its own driver, so a new one is started for the cancel case.
		d = ModalDriver.drive(() -> ModalDriver.click(ModalDriver.await(JSpinner.class), "取消"));
		assertNull(JDateChooser.showDialog(null, "请选择日期", initial));
		d.check();
	}
}
