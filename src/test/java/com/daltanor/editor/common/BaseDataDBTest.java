/*
 * Saves and submits a text record to the test database, then compares the local copy with the
 * stored row and reads it back after deleting the local file. It checks that a lock taken by one
 * user blocks another user's save and that an older local version or a newer editor build is
 * refused. A Swing Timer answers every message box with Yes and records its message, so modal
 * prompts never block. Switching XEditor.user between two users changes who locks and who submits.
 * Rows 990001 and 990002 are deleted from both tables before and after the test.
 */
package com.daltanor.editor.common;

import static org.junit.jupiter.api.Assertions.*;

import com.daltanor.editor.EditorConfig;
import com.daltanor.editor.XEditor;
import com.daltanor.editor.data.text.TextData;
import com.daltanor.editor.database.TestDB;
import com.daltanor.editor.user.UserData;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 提交、读取、比较、编辑锁定、版本冲突 */
class BaseDataDBTest {

	@TempDir
	Path tmp;

	static UserData user(int id, String name) {
		UserData u = new UserData();
		u.id = id;
		u.name = name;
		return u;
	}

	@Test
	void submitLoadCompareLockAndConflict() throws Exception {
		// 每个消息框都答"是", 并记下消息
		List<Object> shown = new Vector<Object>();
		// Fires every 100 ms on the EDT and closes any option pane with Yes, recording its message
		// for later checks.
		Timer answer = new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					// shown is a Vector because the EDT adds to it while the test thread reads it.
					shown.add(pane.getMessage());
					pane.setValue(JOptionPane.YES_OPTION);
				}
			}
		});
		// Filled with each table name, so the same delete runs against data and locks.
		String clean = "DELETE FROM %s WHERE resourceId IN ('990001','990002')";
		try (Connection conn = TestDB.connect(tmp)) {
			TestDB.update(conn, clean.formatted("t_game_resource_data"));
			TestDB.update(conn, clean.formatted("t_game_resource_data_lock"));
			answer.start();
			UserData a = user(901, "甲"), b = user(902, "乙");
			// The user is set before initialize, so the editor is built for that user.
			XEditor.user = a;
			XEditor editor = new XEditor();
			editor.initialize();
			try {
				DataGroup<TextData> texts = DataManager.getDataGroup("text");
				TextData t = texts.newData();
				t.id = "990001";
				t.gameData.name = "勇者";
				t.gameData.text = "勇者之剑";
				assertTrue(t.save());
				String row = "SELECT gd_version,gd_editorUserName,gd_editorVersion FROM t_game_resource_data WHERE resourceId='990001' AND resourceType=?";
				// Each submit raises the stored version by one: 1 then 2, with the user name and
				// this build.
				assertTrue(t.db_save());
				assertEquals("1|甲|" + EditorConfig.VERSION_BUILD, TestDB.row(conn, row, texts.resourceType));
				assertTrue(t.db_save());
				assertEquals("2|甲|" + EditorConfig.VERSION_BUILD, TestDB.row(conn, row, texts.resourceType));

				// 比较: 一致, 名字、标志或版本变了, 不在库中
				assertEquals("true", t.checkSum(conn));
				t.nameId = 5;
				assertEquals("名称变动:[5] <> [0]", t.checkSum(conn));
				t.nameId = 0;
				t.preload = 1;
				assertEquals("标志变动(openFlag,preload,preloadOrder):[1,1,0] <> [1,0,0]", t.checkSum(conn));
				t.preload = 0;
				// A local save raises the version to 3 while the stored row is still 2.
				assertTrue(t.save());
				assertEquals("版本号有改动:[3] > [2]", t.checkSum(conn));
				TextData n = texts.newData();
				n.id = "990002";
				assertEquals("新增", n.checkSum(conn));

				// 读取: 本地文件没了, 从库中取回
				assertTrue(new File(t.fileName + "x").delete());
				// 关闭后本地文件没了, 不能提交, 库中数据不变
				t.close();
				// Once the local file is deleted and the record closed, a submit fails and the
				// stored row stays at version 2.
				assertFalse(t.db_save());
				assertTrue(t.getErrorStr().endsWith("读取本地数据失败，无法提交！"));
				assertEquals("2|甲|" + EditorConfig.VERSION_BUILD, TestDB.row(conn, row, texts.resourceType));
				TextData l = texts.newData();
				l.init(texts, "990001");
				// A fresh record for the same id loads its text, version and last editor from the
				// database.
				assertTrue(l.db_load(conn));
				assertEquals("勇者之剑", l.gameData.text);
				assertEquals(2, l.version);
				assertEquals("甲", l.lastEditUserName);

				// 锁定: 甲锁住; 乙打开时看到锁定, 改了也不能保存
				t.getLock();
				assertTrue(t.isLockedByMe());
				XEditor.user = b;
				// User 902 opens the record that user 901 has locked; the warning is shown and the
				// record is marked locked by another.
				editor.openDataEditor(l);
				assertTrue(shown.contains("注意！当前数据正在被[甲]编辑并锁定"));
				assertTrue(l.isLockedByOther());
				l.editor.setModified(true);
				// Closing the modified editor tries to save, the lock refuses it, and the editor
				// stays open.
				editor.closeDataEditor(0);
				assertTrue(shown.contains("[0]数据被[甲]锁定，请稍后再试！"));
				assertNotNull(l.editor);
				assertEquals("901|甲", TestDB.row(conn, "SELECT lockUserId,lockUserName FROM t_game_resource_data_lock WHERE resourceId='990001'"));
				XEditor.user = a;
				// Releasing the locks as user 901 deletes the lock row.
				DataManager.releaseAllGroupDataLock();
				assertNull(TestDB.row(conn, "SELECT lockUserId FROM t_game_resource_data_lock WHERE resourceId='990001'"));

				// 版本冲突: 乙后提交, 甲再提交被拒 (gd_dateTime 由 CURRENT_TIMESTAMP 写入, 只到秒)
				Thread.sleep(1100);
				XEditor.user = b;
				// User 902 submits version 3, so 901's record at version 2 fails the version check
				// and its submit is refused.
				assertTrue(l.db_save());
				XEditor.user = a;
				assertFalse(t.chechVersion());
				assertFalse(t.db_save());
				assertEquals("990001 0:当前版本低于数据库中的版本，请先更新数据！", t.getErrorStr());
				// 读取后可提交, 除非库中数据由更高版本的编辑器提交
				assertTrue(t.db_load(conn));
				assertTrue(t.chechVersion());
				// The stored row is marked as written by a newer editor build, which blocks the
				// submit even though the version now matches.
				TestDB.update(conn, "UPDATE t_game_resource_data SET gd_editorVersion='XEditor v9' WHERE resourceId='990001'");
				assertFalse(t.db_save());
				assertTrue(t.getErrorStr().endsWith("当前编辑器版本较低，无法提交该数据，请先更新编辑器！"));

				// 重启: 读索引时得知已在库中及库中版本, 改后再提交为下一版本
				assertTrue(n.save());
				assertTrue(n.db_save());
				texts.saveIndexFile();
				// DataManager.init rereads the index, which records that 990002 is stored and at
				// which version.
				TestDB.connect(tmp).close();
				DataManager.init();
				TextData r = (TextData) DataManager.getData("text", "990002");
				assertEquals(1, r.isInDB);
				assertEquals(1, r.db_version);
				assertTrue(r.save());
				// Submitting after a reload continues from the stored version, giving 2.
				assertTrue(r.db_save());
				assertEquals("2|甲|" + EditorConfig.VERSION_BUILD, TestDB.row(conn, row.replace("990001", "990002"), texts.resourceType));
			} finally {
				// Runs even when a check fails, so the timer, frame, user, database flag and test
				// rows never leak into other tests.
				answer.stop();
				editor.getJFrame().dispose();
				XEditor.user = null;
				EditorConfig.useDataBase = false;
				TestDB.update(conn, clean.formatted("t_game_resource_data"));
				TestDB.update(conn, clean.formatted("t_game_resource_data_lock"));
			}
		}
	}
}
