/*
 * Tests TimeEditPanel. A value shows as plain seconds for type 0 and as "yyyy/MM/dd HH:mm:ss" for
 * type 1, and leaving the text field writes the parsed value back into the loaded TimeData.
 * Choosing another type in the combo resets the value to -1 and marks the editor modified.
 * clearData only clears the controls. editor() is also used by other tests as a minimal
 * EditorPanel.
 */
package com.daltanor.editor.component;

import static org.junit.jupiter.api.Assertions.*;

import com.daltanor.editor.common.EditorPanel;
import com.daltanor.editor.data.common.TimeData;
import com.daltanor.editor.data.text.TextData;
import com.daltanor.editor.util.Util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import org.junit.jupiter.api.Test;

public class TimeEditPanelTest {

	/** An editor that only keeps the modified flag. */
	public static EditorPanel<TextData> editor() {
		// setModified stores the flag that the tests read back. getData returns null, so this
		// editor suits only panels that never ask it for a record.
		return new EditorPanel<TextData>() {
			protected void initData(TextData bd) {
			}
			public TextData getData() {
				return null;
			}
			protected boolean saveData() {
				return true;
			}
			public void setModified(boolean b) {
				modified = b;
			}
		};
	}

	/**
	 * Each focus listener is called directly, so the commit runs without a real focus change. The
	 * method returns whatever the panel then stored in its TimeData.
	 */
	private static long typeAndLeave(TimeEditPanel p, String text) {
		p.timeValueTextField.setText(text);
		for (FocusListener l : p.timeValueTextField.getFocusListeners()) {
			l.focusLost(new FocusEvent(p.timeValueTextField, FocusEvent.FOCUS_LOST));
		}
		return p.timeData.timeValue;
	}

	@Test
	public void editsSecondsAndDateTimeAndResetsOnTypeChange() {
		EditorPanel<TextData> editor = editor();
		TimeEditPanel p = new TimeEditPanel();
		p.init(editor);

		TimeData seconds = new TimeData();
		seconds.timeValue = 90;
		p.initData(seconds);
		assertEquals("90", p.timeValueTextField.getText());
		assertEquals(90, typeAndLeave(p, "90"));

		TimeData date = new TimeData();
		date.timeType = 1;
		date.timeValue = Util.String2AbsolutelyTime("2021/06/07 08:09:10");
		p.initData(date);
		assertEquals("2021/06/07 08:09:10", p.timeValueTextField.getText());
		assertEquals(Util.String2AbsolutelyTime("2022/01/02 03:04:05"), typeAndLeave(p, "2022/01/02 03:04:05"));

		// The flag is reset first, so the assertion below proves that the type change itself set
		// it.
		editor.modified = false;
		p.timeTypeComboBox.setSelectedIndex(0);
		assertEquals(0, date.timeType);
		// Changing to type 0 drops the date-time value and stores -1, instead of converting it to
		// seconds.
		assertEquals(-1, date.timeValue);
		assertTrue(editor.modified);

		// clearing the controls leaves the loaded value alone
		seconds.timeType = 1;
		p.initData(seconds);
		editor.modified = false;
		p.clearData();
		assertEquals(1, seconds.timeType);
		assertEquals(90, seconds.timeValue);
		assertFalse(editor.modified);
	}
}
