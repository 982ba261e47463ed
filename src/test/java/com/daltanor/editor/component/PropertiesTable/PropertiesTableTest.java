/*
 * Tests PropertiesTable on a single ColorProperty. Column 0 shows the name and column 1 shows the
 * colour as "r,g,b", so red reads "255,0,0". A double click on the selected row opens a
 * JColorChooser, and the background driver sets it to (1,2,3) and confirms. After that the cell,
 * the editor's modified flag and the property's saved bytes must all show the new colour.
 */
package com.daltanor.editor.component.PropertiesTable;

import static org.junit.jupiter.api.Assertions.*;

import com.daltanor.editor.ModalDriver;
import com.daltanor.editor.common.EditorPanel;
import com.daltanor.editor.data.text.TextData;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

public class PropertiesTableTest {

	@Test
	public void doubleClickSetsColourThroughChooser() throws Throwable {
		List<IProperty> props = new ArrayList<IProperty>();
		props.add(new ColorProperty("颜色", Color.red));
		// The setters do nothing, so the new colour seen later must come from the table changing
		// the ColorProperty in props directly.
		IPropertyObject obj = new IPropertyObject() {
			public List<IProperty> getProperties() {
				return props;
			}
			public void setProperties(List<IProperty> properties) {
			}
			public void setProperty(int index, IProperty property) {
			}
		};
		EditorPanel<TextData> editor = com.daltanor.editor.component.TimeEditPanelTest.editor();
		PropertiesTable table = new PropertiesTable();
		table.setEditorPanel(editor);
		table.initData(obj);
		assertEquals("颜色", table.getValueAt(0, 0));
		assertEquals("255,0,0", table.getValueAt(0, 1));

		ModalDriver d = ModalDriver.drive(() -> {
			var dialog = ModalDriver.await(JColorChooser.class);
			ModalDriver.onEdt(() -> ModalDriver.find(dialog, JColorChooser.class).setColor(new Color(1, 2, 3)));
			ModalDriver.click(dialog, UIManager.getString("ColorChooser.okText"));
		});
		table.setRowSelectionInterval(0, 0);
		// This is a click count of 2 at (5,5), inside the first row, which is selected just
		// before. The chooser opens and blocks here until the driver confirms it.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		d.check();
		assertEquals("1,2,3", table.getValueAt(0, 1));
		assertTrue(editor.modified);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		props.get(0).save(new DataOutputStream(out));
		// The read starts from white, so the assertion passes only if init really reads the saved
		// colour from the stream.
		ColorProperty read = new ColorProperty("颜色", Color.white);
		read.init(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
		assertEquals(new Color(1, 2, 3), read.getValue());
	}
}
