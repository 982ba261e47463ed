/*
 * Checks EditorConfig.init against a written config: the database switch, which data groups are
 * registered and as which class, the group folders, and the role permissions. It then saves a text
 * record and reads it back through a fresh group loading the same index. A second test pins
 * constant lookups in UIType, CastType and the layer names of EditorConfig. The first test changes
 * static state in EditorConfig and DataManager.
 */
package com.daltanor.editor;

import static org.junit.jupiter.api.Assertions.*;

import com.daltanor.editor.common.DataGroup;
import com.daltanor.editor.common.DataManager;
import com.daltanor.editor.common.PermissionManager;
import com.daltanor.editor.data.text.TextData;
import com.daltanor.editor.data.text.TextDataGroup;
import com.daltanor.editor.util.xml.simpleXML.SimpleAttributes;
import com.braletor.game.constants.CastType;
import com.braletor.game.editor.UIType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.helpers.AttributesImpl;

/** Start from a config; the rules in the constants. */
class EditorConfigTest {

	@TempDir
	Path tmp;

	@Test
	void initReadsConfigAndLoadsGroupIndexes() throws Exception {
		String data = tmp.resolve("mydata").toString();
		Files.writeString(tmp.resolve("config.xml"), "<config usedb=\"false\">"
				+ "<datapath path=\"" + data + "\"/>"
				+ "<datagroup class=\"text\" prefix=\"Text\" name=\"文字\" suffix=\"dat\" restype=\"RESTYPE_TEXT\" grouptype=\"1\"/>"
				+ "<datagroup class=\"sprite\" prefix=\"Sprite\" name=\"精灵\" suffix=\"dat\" restype=\"RESTYPE_SPRITE\"/>"
				+ "<datagroup class=\"nogroup\"/>"
				+ "<permission name=\"edit\"/><permission name=\"submit\"/>"
				+ "<rolegroup id=\"0\" name=\"管理员\" desc=\"\" permission=\"*\"/>"
				+ "<permission name=\"late\"/>"
				+ "<rolegroup id=\"1\" name=\"编辑\" desc=\"\" permission=\"submit\"/>"
				+ "</config>", StandardCharsets.UTF_8);
		EditorConfig.confPath = tmp + File.separator;
		// The flag starts as true so that the assertion below shows usedb="false" turning it off.
		EditorConfig.useDataBase = true;

		assertTrue(EditorConfig.init());
		assertFalse(EditorConfig.useDataBase);
		// The datagroup without a prefix is left out of the group ids.
		assertArrayEquals(new String[] { "text", "sprite" }, DataManager.getGroupIds());
		// The text class gets TextDataGroup, while sprite falls back to a plain DataGroup.
		assertEquals(TextDataGroup.class, DataManager.getDataGroup("text").getClass());
		assertEquals(DataGroup.class, DataManager.getDataGroup("sprite").getClass());
		assertEquals(1, DataManager.getDataGroup("sprite").resourceType);
		// The group folder is the data path plus the class name and a trailing separator, and the
		// text folder must exist on disk.
		assertEquals(new File(data, "sprite").getPath() + File.separator, DataManager.getDataGroup("sprite").groupPath);
		assertTrue(new File(data, "text").isDirectory());
		assertNotNull(EditorConfig.BLOCKIMG);

		// The "*" of role 0 covers edit and submit, declared before it, but not late, declared
		// after it.
		assertTrue(PermissionManager.isPermission(0, "edit"));
		assertTrue(PermissionManager.isPermission(0, "submit"));
		assertFalse(PermissionManager.isPermission(0, "late"));
		assertTrue(PermissionManager.isPermission(1, "submit"));
		assertFalse(PermissionManager.isPermission(1, "edit"));
		// A role that was never defined has no permissions.
		assertFalse(PermissionManager.isPermission(7, "edit"));

		// A text saved with its index is read back, name included, by a group loading that index.
		TextData text = (TextData) DataManager.getDataGroup("text").newData();
		text.id = "3";
		text.gameData.name = "勇者";
		assertTrue(text.save());
		DataManager.getDataGroup("text").saveIndexFile();
		// After the index is saved, getTextById finds the record by the int 3.
		assertEquals("勇者", DataManager.getTextById(3));

		AttributesImpl attrs = new AttributesImpl();
		// Only class, prefix, suffix and restype are given, which is enough for the group to find
		// the same index.
		for (String[] a : new String[][] { { "class", "text" }, { "prefix", "Text" }, { "suffix", "dat" }, { "restype", "RESTYPE_TEXT" } }) {
			attrs.addAttribute("", a[0], a[0], "CDATA", a[1]);
		}
		TextDataGroup again = new TextDataGroup();
		again.init(new SimpleAttributes(attrs));
		again.initBaseDataByIndexFile();
		assertEquals(1, again.getDataList().size());
		assertEquals("勇者", again.getData("3").gameData.name);
		// The string id "3" counts as 3 for the maximum id.
		assertEquals(3, again.getMaxId());
	}

	@Test
	void constantRules() {
		assertEquals(UIType.HelpPoint, UIType.valueOf(1));
		assertEquals("面板", UIType.valueOf(0).toString());
		// UIType has only the indexes 0 and 1, so 2 is out of range.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> UIType.valueOf(2));
		// NORMAL and TRIGGER install a buff, and BUFF does not.
		assertTrue(CastType.NORMAL.installBuff());
		assertTrue(CastType.TRIGGER.installBuff());
		assertFalse(CastType.BUFF.installBuff());
		assertEquals(EditorConfig.LAYER_WAYPOINT, EditorConfig.getLayerIndex("地图路径层"));
		assertEquals(EditorConfig.LAYER_BLOCK, EditorConfig.getLayerIndex("碰撞层"));
		// Unknown and null layer names both give -1.
		assertEquals(-1, EditorConfig.getLayerIndex("没有的层"));
		assertEquals(-1, EditorConfig.getLayerIndex(null));
	}
}
