/*
 * Tests BaseDataListEditPanel against a registered group of three TextData records and a list that
 * starts with only the second. The add and remove toolbar buttons must change the caller's list in
 * place and keep the JList model in step with it. The add dialog is modal, so ModalDriver runs its
 * script on another thread: it selects rows and presses OK while the toolbar click is blocked. A
 * last case lists one record twice, to show that removal goes by row position and not by equality.
 */
package com.daltanor.editor.component;

import static org.junit.jupiter.api.Assertions.*;

import com.daltanor.editor.ModalDriver;
import com.daltanor.editor.XEditor;
import com.daltanor.editor.common.BaseData;
import com.daltanor.editor.common.DataGroup;
import com.daltanor.editor.common.DataManager;
import com.daltanor.editor.common.EditorPanel;
import com.daltanor.editor.data.text.TextData;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

public class BaseDataListEditPanelTest {

	@Test
	public void addsPickedRecordsNotListedAndRemovesSelected() throws Throwable {
		DataGroup<BaseData> group = new DataGroup<BaseData>();
		group.groupId = "j16text";
		TextData[] records = new TextData[3];
		for (int i = 0; i < records.length; i++) {
			records[i] = new TextData();
			records[i].id = String.valueOf(i + 1);
			records[i].gameData.name = "文字" + i;
			group.addData(records[i]);
		}
		// The panel is handed only the group id, so the group is put into the shared DataManager
		// before initData.
		DataManager.addDataGroup(group);
		// This is a mutable copy because the panel edits this list itself, and the later
		// assertions read it directly.
		List<BaseData> edited = new ArrayList<BaseData>(List.of(records[1]));
		EditorPanel<TextData> editor = TimeEditPanelTest.editor();
		editor.editor = new XEditor();
		BaseDataListEditPanel panel = new BaseDataListEditPanel();
		panel.init(editor);
		panel.initData(edited, group.groupId);
		ListModel model = panel.getJList().getModel();
		assertEquals(1, model.getSize());
		assertEquals(records[1].toString(), model.getElementAt(0));

		// picks all three; the listed one is skipped, the others still added
		ModalDriver d = ModalDriver.drive(() -> {
			var dialog = ModalDriver.await(JList.class);
			ModalDriver.onEdt(() -> ModalDriver.find(dialog, JList.class).setSelectedIndices(new int[] { 0, 1, 2 }));
			ModalDriver.click(dialog, UIManager.getString("OptionPane.okButtonText"));
		});
		List<JButton> buttons = new ArrayList<JButton>();
		// The toolbar's children are taken in order and all cast to JButton: index 0 adds and
		// index 1 removes, as the assertions below show.
		for (java.awt.Component c : ModalDriver.find(panel, javax.swing.JToolBar.class).getComponents()) {
			buttons.add((JButton) c);
		}
		buttons.get(0).doClick();
		d.check();
		// Picking rows 0 to 2 offers records 0, 1 and 2. Record 1 is already listed and is
		// skipped, so [r1] becomes [r1, r0, r2].
		assertEquals(List.of(records[1], records[0], records[2]), edited);
		assertEquals(3, model.getSize());
		assertEquals(records[0].toString(), model.getElementAt(1));

		// Rows 0 and 2 hold r1 and r2. Removing them leaves [r0] in both the list and the model.
		panel.getJList().setSelectedIndices(new int[] { 0, 2 });
		buttons.get(1).doClick();
		assertEquals(List.of(records[0]), edited);
		assertEquals(1, model.getSize());
		assertEquals(records[0].toString(), model.getElementAt(0));

		// a record listed twice: removing the later row keeps rows and records in step
		List<BaseData> twice = new ArrayList<BaseData>(List.of(records[0], records[1], records[0]));
		// With [r0, r1, r0], removing row 2 must give [r0, r1]. Removing by equality would drop
		// the first r0 and give [r1, r0].
		BaseDataListEditPanel other = new BaseDataListEditPanel();
		other.init(editor);
		other.initData(twice, group.groupId);
		other.getJList().setSelectedIndex(2);
		((JButton) ModalDriver.find(other, javax.swing.JToolBar.class).getComponent(1)).doClick();
		assertEquals(List.of(records[0], records[1]), twice);
		assertEquals(records[1].toString(), other.getJList().getModel().getElementAt(1));
	}
}
