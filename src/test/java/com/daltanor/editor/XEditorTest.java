/*
 * Drives the whole editor window the way a user does: it double-clicks list rows, presses Ctrl
 * keys and clicks menus, then checks tab titles, saved files and records. All tests share one
 * static temp directory and one XEditor, so records written by one test stay on disk for the
 * others; each test uses its own ids. Actions that may open modal dialogs go through run, which
 * posts the action to the EDT and answers each dialog from the test thread. Actions that open none
 * go through edt. start rebuilds the editor from disk to prove that saved data survives a restart.
 */
package com.daltanor.editor;

import static org.junit.jupiter.api.Assertions.*;

import com.daltanor.editor.common.BaseData;
import com.daltanor.editor.common.DataManager;
import com.daltanor.editor.common.EditorPanel;
import com.daltanor.editor.common.commonobject.CommonObjectListPanel;
import com.daltanor.editor.component.ClosableTabbed.ClosableTabPanel;
import com.daltanor.editor.component.ClosableTabbed.ClosableTabbedPane;
import com.daltanor.editor.data.sprite.SpriteData;
import com.daltanor.editor.data.sprite.SpriteEditorPanel;
import com.daltanor.editor.data.text.TextData;
import com.daltanor.editor.data.text.TextEditorPanel;
import com.daltanor.editor.tools.SelectObjectDialogList;
import com.daltanor.editor.tools.tageditor.TagEditorDialog;
import com.braletor.game.constants.sprite.SpritePropType;
import com.braletor.game.constants.sprite.SpriteQualityType;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Through XEditor's window: browse, text and sprite editors, undo, save as, XML. */
class XEditorTest {

	@TempDir
	static Path dir;
	static XEditor editor;
	/**
	 * Boxed as an Integer so answer treats it as an option value rather than text to type.
	 */
	static final Integer OK = JOptionPane.OK_OPTION;

	@BeforeAll
	static void setUp() throws Exception {
		// The database is off and two groups, text and sprite, are declared; the test ids rely on
		// these class names.
		Files.writeString(dir.resolve("config.xml"), "<config usedb=\"false\">"
				+ "<datagroup class=\"text\" prefix=\"Text\" name=\"文字\" suffix=\"dat\" restype=\"RESTYPE_TEXT\" grouptype=\"1\"/>"
				+ "<datagroup class=\"sprite\" prefix=\"Sprite\" name=\"精灵\" suffix=\"dat\" restype=\"RESTYPE_SPRITE\"/></config>");
		start();
	}

	@AfterAll
	static void tearDown() throws Exception {
		edt(() -> editor.getJFrame().dispose());
	}

	/** Starts as main does without sign-in; called again it is a restart. */
	static void start() throws Exception {
		// Disposes the old frame on a restart, so only one editor window is ever showing.
		if (editor != null) {
			edt(() -> editor.getJFrame().dispose());
		}
		// DataManager keeps its groups in static collections; without clearing them a restart
		// would register each group twice.
		DataManager.dataGroups.clear();
		DataManager.dataGroupList.clear();
		// Both paths end in a separator because file names are appended to them directly.
		EditorConfig.confPath = dir + File.separator;
		EditorConfig.dataPath = dir.resolve("data") + File.separator;
		EditorConfig.init();
		DataManager.init();
		// The frame is built and shown on the EDT, as Swing requires.
		edt(() -> {
			editor = new XEditor();
			editor.initialize();
			editor.getJFrame().setVisible(true);
		});
	}

	@Test
	void openSelectAndCloseWithPrompt() throws Exception {
		TextData t = text("30", "三十", "");
		JList<?> list = find(t.dataGroup.groupPanel, JList.class, 0);
		// The newly saved record is expected as the last row of its group list.
		int row = list.getModel().getSize() - 1;
		assertSame(t, list.getModel().getElementAt(row));
		ClosableTabbedPane tabs = tabs();
		int n = tabs.getTabCount();
		// The loop runs twice with the same checks, so a second double-click must reselect tab n
		// instead of opening a duplicate.
		for (int i = 0; i < 2; i++) { // the second double-click selects the open tab
			edt(() -> {
				list.setSelectedIndex(row);
				java.awt.Rectangle r = list.getCellBounds(row, row);
				// A MOUSE_CLICKED event with clickCount 2, placed 2 px inside the row's cell
				// bounds, stands in for a double-click.
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false));
			});
			assertEquals(n + 1, tabs.getTabCount());
			assertEquals(n, tabs.getSelectedIndex());
		}
		ClosableTabPanel header = (ClosableTabPanel) tabs.getTabComponentAt(n);
		assertEquals("30:三十", find(header, JLabel.class, 0).getText());
		TextEditorPanel p = (TextEditorPanel) tabs.getComponentAt(n);
		edt(() -> find(p, JTextField.class, 0).setText("改"));
		// Editing the field marks the editor modified, which appends " *" to the tab label.
		assertEquals("30:改 *", find(header, JLabel.class, 0).getText());

		AbstractButton close = find(header, AbstractButton.class, 0);
		// Cancel on the save prompt keeps the tab open; the one message shown is returned for the
		// check.
		assertEquals(List.of("文件已更改，保存并退出？"), run(close::doClick, JOptionPane.CANCEL_OPTION));
		assertEquals(n + 1, tabs.getTabCount());
		// Ctrl+W with No closes without saving, so the record's name stays unchanged.
		run(() -> ctrl(p, KeyEvent.VK_W), JOptionPane.NO_OPTION);
		assertEquals(n, tabs.getTabCount());
		assertEquals("三十", t.gameData.name);

		editor.openDataEditor(t);
		TextEditorPanel p2 = (TextEditorPanel) tabs.getComponentAt(n);
		edt(() -> find(p2, JTextField.class, 0).setText("改"));
		// This time Yes saves before closing; openForText then reloads the record so the saved
		// name can be read back.
		run(() -> ctrl(p2, KeyEvent.VK_W), JOptionPane.YES_OPTION);
		assertEquals(n, tabs.getTabCount());
		t.openForText();
		assertEquals("改", t.gameData.name);
	}

	@Test
	void newTextSavedWithIdAndShownAfterRestart() throws Exception {
		// Record 1 exists so that typing id 1 later is rejected as taken.
		text("1", "一", "");
		ClosableTabbedPane tabs = tabs();
		// The first button in the group panel creates an unsaved record and opens it in a new tab
		// titled with the unsaved marker.
		run(() -> find(DataManager.getDataGroup("text").groupPanel, AbstractButton.class, 0).doClick());
		TextEditorPanel p = (TextEditorPanel) tabs.getSelectedComponent();
		assertEquals("未命名 *", tabs.getTitleAt(tabs.getSelectedIndex()));
		JTextArea area = find(p, JTextArea.class, 0);
		edt(() -> {
			find(p, JTextField.class, 0).setText("新文字");
			area.setText("你好");
			// The caret sits at 0, so the tag is inserted before the text, giving "[b]你好".
			area.setCaretPosition(0);
		});
		run(() -> button(p, "Tag").doClick(), "[b]");
		assertEquals("[b]你好", area.getText());

		// The suggestion is read before saving so the prompt's default can be compared with it.
		String suggested = DataManager.getNewDataId("text");
		// "abc" is typed into the id prompt and OK dismisses the error; shown holds the prompt
		// with its suggestion, then the error.
		List<String> shown = run(() -> ctrl(p, KeyEvent.VK_S), "abc", OK);
		assertEquals(List.of("请输入数据编号：|" + suggested, "数据编号错误,保存失败!"), shown);
		assertEquals("数据编号错误,保存失败!", run(() -> ctrl(p, KeyEvent.VK_S), "1", OK).get(1));
		// After two failed saves the record still has no id.
		assertNull(p.getData().id);
		run(() -> ctrl(p, KeyEvent.VK_S), suggested);
		String path = dir.resolve("data").resolve("text") + File.separator;
		// The record is written as its id plus ".datx", and index.txt gains a line starting with
		// the id and a tab.
		assertTrue(new File(path + suggested + ".datx").exists());
		assertTrue(Files.readAllLines(Path.of(path + "index.txt")).stream().anyMatch(l -> l.startsWith(suggested + "\t")));
		assertEquals(suggested + ":新文字", tabs.getTitleAt(tabs.getSelectedIndex()));

		// Rebuilds the editor from disk, so these checks read what was saved, not objects held in
		// memory.
		start();
		BaseData t = DataManager.getData("text", suggested);
		assertTrue(t.toString().contains("新文字"));
		edt(() -> editor.openDataEditor(t));
		TextEditorPanel p2 = (TextEditorPanel) tabs().getSelectedComponent();
		assertEquals("新文字", find(p2, JTextField.class, 0).getText());
		assertEquals("[b]你好", find(p2, JTextArea.class, 0).getText());
		run(() -> ctrl(p2, KeyEvent.VK_W));
	}

	@Test
	void newSpriteNamedWithBasePropsAndShownAfterRestart() throws Exception {
		// Record 50 is the text that the sprite takes as its name.
		text("50", "精灵甲", "");
		run(() -> find(DataManager.getDataGroup("sprite").groupPanel, AbstractButton.class, 0).doClick());
		SpriteEditorPanel p = (SpriteEditorPanel) tabs().getSelectedComponent();
		// Id 3 is accepted but the save still fails, because the sprite has no name yet.
		assertEquals("数据名字错误,保存失败!", run(() -> ctrl(p, KeyEvent.VK_S), "3", OK).get(1));
		// The name button opens the picker; answer filters it by the text and picks the first row.
		run(() -> button(p, "选择名字").doClick(), "精灵甲");
		assertEquals(50, p.getData().nameId);
		assertNotNull(button(p, "精灵甲"));

		CommonObjectListPanel<?, ?> props = find(p, CommonObjectListPanel.class, 0);
		JList<?> rows = find(props, JList.class, 0);
		edt(() -> {
			// Two empty rows are added, the first is filled in, then the second is selected and
			// removed with the second button, leaving one row.
			find(props, AbstractButton.class, 0).doClick();
			find(props, AbstractButton.class, 0).doClick();
			rows.setSelectedIndex(0);
			find(props, JComboBox.class, 0).setSelectedItem(SpritePropType.AP);
			find(props, JComboBox.class, 1).setSelectedItem(SpriteQualityType.QUALITY_2);
			find(props, JTextField.class, 0).setText("10");
			find(props, JTextField.class, 1).setText("2");
			rows.setSelectedIndex(1);
			find(props, AbstractButton.class, 1).doClick();
		});
		assertEquals(1, rows.getModel().getSize());
		// The row's text shows its type, its quality and base+rate, which are 10 and 2 here.
		assertEquals("攻击力 蓝色 10+2", rows.getModel().getElementAt(0).toString());
		// No answers are given, so this save must show no dialog; the id typed at the earlier
		// failed save is kept, as the reload under id 3 below confirms.
		run(() -> ctrl(p, KeyEvent.VK_S));
		run(() -> ctrl(p, KeyEvent.VK_W));

		start();
		SpriteData s = (SpriteData) DataManager.getData("sprite", "3");
		assertTrue(s.toString().contains("精灵甲"));
		edt(() -> editor.openDataEditor(s));
		SpriteEditorPanel p2 = (SpriteEditorPanel) tabs().getSelectedComponent();
		assertNotNull(button(p2, "精灵甲"));
		JList<?> rows2 = find(find(p2, CommonObjectListPanel.class, 0), JList.class, 0);
		assertEquals("攻击力 蓝色 10+2", rows2.getModel().getElementAt(0).toString());
		run(() -> ctrl(p2, KeyEvent.VK_W));
	}

	@Test
	void undoStepByStepInBothEditors() throws Exception {
		TextData t = text("60", "六十", "原文");
		edt(() -> editor.openDataEditor(t));
		TextEditorPanel p = (TextEditorPanel) tabs().getSelectedComponent();
		JTextArea area = find(p, JTextArea.class, 0);
		// With no edits yet, undo leaves the text unchanged.
		run(() -> ctrl(p, KeyEvent.VK_Z)); // no history: nothing changes
		assertEquals("原文", area.getText());
		edt(() -> {
			// Two separate appends are two undo steps.
			area.append("a");
			area.append("b");
		});
		run(() -> ctrl(p, KeyEvent.VK_S));
		// Undoing after a save removes "b" and marks the tab modified again.
		run(() -> ctrl(p, KeyEvent.VK_Z)); // an undo after a save is a change again
		assertEquals("原文a", area.getText());
		assertEquals("60:六十 *", tabs().getTitleAt(tabs().getSelectedIndex()));
		run(() -> ctrl(p, KeyEvent.VK_Z));
		assertEquals("原文", area.getText());
		// Closing with No keeps the saved text "原文ab", not the undone one.
		run(() -> ctrl(p, KeyEvent.VK_W), JOptionPane.NO_OPTION);
		assertEquals("原文ab", t.gameData.text);

		text("61", "名字乙", "");
		// Sprite 6 starts with name 60, so its name button shows that record's text.
		SpriteData s = sprite("6", 60);
		edt(() -> editor.openDataEditor(s));
		SpriteEditorPanel sp = (SpriteEditorPanel) tabs().getSelectedComponent();
		run(() -> button(sp, "六十").doClick(), "名字乙");
		CommonObjectListPanel<?, ?> props = find(sp, CommonObjectListPanel.class, 0);
		edt(() -> {
			find(props, AbstractButton.class, 0).doClick();
			find(props, JList.class, 0).setSelectedIndex(0);
			find(props, JTextField.class, 0).setText("5");
		});
		// Property edits reach gameData at once, before any save.
		assertEquals("血 白色 5+0", s.gameData.basePropList.get(0).toString());
		// Three undos step back through the base value, the added row and the rename, in reverse
		// order.
		run(() -> ctrl(sp, KeyEvent.VK_Z));
		assertEquals("血 白色 0+0", find(sp, JList.class, 0).getModel().getElementAt(0).toString());
		run(() -> ctrl(sp, KeyEvent.VK_Z));
		assertEquals(0, s.gameData.basePropList.size());
		run(() -> ctrl(sp, KeyEvent.VK_Z));
		assertEquals(60, s.nameId);
		assertNotNull(button(sp, "六十"));
		run(() -> ctrl(sp, KeyEvent.VK_W), JOptionPane.NO_OPTION);
	}

	@Test
	void saveAsAnotherIdAndName() throws Exception {
		TextData t = text("70", "七十", "内容");
		select(t);
		// Both prompts are answered ("abc" as id, "0" as name), so the error is the third message,
		// at index 2.
		assertEquals("数据编号错误,另存失败!", run(() -> menu("另存为"), "abc", "0", OK).get(2));
		// A valid id and name save the copy without any message box.
		run(() -> menu("另存为"), "71", "5", OK);
		TextData copy = (TextData) DataManager.getData("text", "71");
		assertEquals("内容", copy.gameData.text);
		assertEquals(5, copy.nameId);
		// The copy's label must carry the user text expected when no database is in use.
		assertTrue(copy.toString().contains(" 离线用户)"), copy.toString());
		assertTrue(new File(copy.fileName + "x").exists());
		// Save as leaves the original record selected in its list.
		assertTrue(find(t.dataGroup.groupPanel, JList.class, 0).getSelectedValuesList().contains(t));
	}

	@Test
	void exportAndImportXml() throws Exception {
		text("80", "甲", "");
		text("81", "乙", "");
		SpriteData s = sprite("8", 80);
		select(s);
		File xml = dir.resolve("s.xml").toFile();
		// A File answer is chosen in the file chooser, and OK dismisses the result message.
		assertEquals(List.of("导出成功!"), run(() -> menu("导出XML"), xml, OK));
		// Changing the name attribute in the exported file from 80 to 81 proves that the import
		// reads the file.
		Files.writeString(xml.toPath(), Files.readString(xml.toPath()).replace("name=\"80\"", "name=\"81\""));
		assertEquals(List.of("导入成功!"), run(() -> menu("导入XML"), xml, OK));
		assertEquals(81, s.nameId);
		// The index line holds the id, a tab, then the name id.
		assertTrue(Files.readString(Path.of(s.dataGroup.groupPath + "index.txt")).contains("8\t81\t"));

		File bad = dir.resolve("bad.xml").toFile();
		Files.writeString(bad.toPath(), "not xml");
		// A file that is not XML and a file that does not exist both report failure and leave the
		// name id at 81.
		assertEquals(List.of("导入失败!"), run(() -> menu("导入XML"), bad, OK));
		assertEquals(List.of("导入失败!"), run(() -> menu("导入XML"), dir.resolve("none.xml").toFile(), OK));
		assertEquals(81, s.nameId);
	}

	@Test
	void closingTheWindowClosesEditorsUnlessOneRefuses() throws Exception {
		TextData t = text("90", "九十", "");
		edt(() -> editor.openDataEditor(t));
		TextEditorPanel p = (TextEditorPanel) tabs().getSelectedComponent();
		edt(() -> find(p, JTextField.class, 0).setText("改"));
		boolean[] closed = new boolean[1];
		// Cancel on the save prompt stops the close, so closeWindow returns false and the frame
		// stays displayable.
		run(() -> closed[0] = editor.closeWindow(), JOptionPane.CANCEL_OPTION);
		assertFalse(closed[0]);
		assertTrue(editor.getJFrame().isDisplayable());
		// No closes the unsaved editor without saving, and the frame is disposed.
		run(() -> closed[0] = editor.closeWindow(), JOptionPane.NO_OPTION);
		assertTrue(closed[0]);
		assertFalse(editor.getJFrame().isDisplayable());
		// The frame is gone, so start rebuilds it for the tests that follow.
		start();
	}

	// ---- helpers ----

	static TextData text(String id, String name, String content) throws Exception {
		// Each record is saved, closed and indexed at once, so it appears in lists and survives a
		// restart.
		TextData t = (TextData) DataManager.getDataGroup("text").newData();
		t.setId(id);
		t.gameData.name = name;
		t.gameData.text = content;
		edt(() -> save(t));
		return t;
	}

	static SpriteData sprite(String id, int nameId) throws Exception {
		SpriteData s = (SpriteData) DataManager.getDataGroup("sprite").newData();
		s.setId(id);
		s.nameId = nameId;
		edt(() -> save(s));
		return s;
	}

	static void save(BaseData bd) {
		// The save must succeed; closing the record and writing the index afterwards is what lets
		// DataManager find it after start.
		assertTrue(bd.save());
		bd.close();
		bd.dataGroup.saveIndexFile();
	}

	/** Selects the record in its group panel and the group's tab. */
	static void select(BaseData bd) throws Exception {
		edt(() -> {
			// Selects the group's tab first, then the record in that group's list, which is what
			// the menu actions work on.
			JTabbedPane groups = find(editor.getJFrame().getContentPane(), JTabbedPane.class, 0);
			groups.setSelectedComponent(bd.dataGroup.groupPanel);
			find(bd.dataGroup.groupPanel, JList.class, 0).setSelectedValue(bd, true);
		});
	}

	static ClosableTabbedPane tabs() {
		return find(editor.getJFrame().getContentPane(), ClosableTabbedPane.class, 0);
	}

	static void menu(String text) {
		// Runs on the caller's thread and clicks every item with that text; tests call it inside
		// run, so on the EDT.
		for (Component c : all(editor.getJFrame().getJMenuBar(), JMenuItem.class)) {
			JMenuItem item = (JMenuItem) c;
			if (text.equals(item.getText())) {
				item.doClick();
			}
		}
	}

	static void ctrl(Component c, int key) {
		// The key char is the control character for the letter: VK_S is 83, and 83 - 65 + 1 gives
		// 19.
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
				KeyEvent.CTRL_DOWN_MASK, key, (char) (key - 'A' + 1)));
	}

	static AbstractButton button(Container c, String text) {
		for (Component b : all(c, AbstractButton.class)) {
			if (text.equals(((AbstractButton) b).getText())) {
				return (AbstractButton) b;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Container c, Class<T> cls, int index) {
		return (T) all(c, cls).get(index);
	}

	static List<Component> all(Container c, Class<?> cls) {
		List<Component> found = new ArrayList<>();
		// A JMenu keeps its items in a popup menu, so getComponents would miss them;
		// getMenuComponents reaches them.
		Component[] children = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents() : c.getComponents();
		// Pre-order collection, so the index passed to find counts matches in that order, parents
		// before their children.
		for (Component child : children) {
			if (cls.isInstance(child)) {
				found.add(child);
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, cls));
			}
		}
		return found;
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Runs the action on the EDT and answers the dialogs it shows in turn: a String is typed
	 * into an input, the Tag editor or the name picker's filter; an Integer is an option; a File
	 * is chosen. Returns the option panes' messages (an input's with "|" and its suggestion).
	 */
	static List<String> run(Runnable action, Object... answers) throws Exception {
		List<String> shown = new ArrayList<>();
		CountDownLatch done = new CountDownLatch(1);
		// Posted with invokeLater so the action may block on a modal dialog while this thread
		// answers it.
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} finally {
				done.countDown();
			}
		});
		for (Object answer : answers) {
			// Waits for the next dialog, answers it on the EDT, then waits until it is hidden, so
			// the next answer cannot be given to the same dialog.
			JDialog d = dialog();
			edt(() -> answer(d, answer, shown));
			while (d.isShowing()) {
				Thread.sleep(20);
			}
		}
		// If the action is still running after all answers, an unexpected dialog is waiting;
		// disposing every dialog unblocks the EDT before the test fails.
		if (!done.await(10, TimeUnit.SECONDS)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog) {
					SwingUtilities.invokeLater(w::dispose);
				}
			}
			fail("unanswered dialog");
		}
		return shown;
	}

	static JDialog dialog() throws InterruptedException {
		// 500 polls 20 ms apart allow up to 10 s; the first showing dialog is taken whatever it
		// is.
		for (int i = 0; i < 500; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					return (JDialog) w;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog shown");
	}

	static void answer(JDialog d, Object answer, List<String> shown) {
		if (d instanceof TagEditorDialog) {
			find(d, JTextArea.class, 0).setText((String) answer);
			button(d, "确认").doClick();
		} else if (d instanceof SelectObjectDialogList) {
			JTextField filter = find(d, JTextField.class, 0);
			filter.setText((String) answer);
			// postActionEvent applies the filter before the first matching row is picked.
			filter.postActionEvent();
			find(d, JList.class, 0).setSelectedIndex(0);
			button(d, "确定").doClick();
		} else if (answer instanceof File) {
			JFileChooser chooser = find(d, JFileChooser.class, 0);
			chooser.setSelectedFile((File) answer);
			chooser.approveSelection();
		} else {
			JOptionPane pane = find(d, JOptionPane.class, 0);
			// An input prompt gets the answer as its value and is closed with OK; other panes get
			// the answer itself as the chosen option.
			if (pane.getWantsInput()) {
				// The prompt is recorded with "|" and its initial value, so a test can check the
				// suggested id.
				shown.add(pane.getMessage() + "|" + pane.getInitialSelectionValue());
				pane.setInputValue(answer);
				pane.setValue(OK);
			} else {
				shown.add(String.valueOf(pane.getMessage()));
				pane.setValue(answer);
			}
		}
	}
}
