/*
 * Checks how records turn into bytes and back, and the calls other tools make on a record. Groups
 * are registered from in-code attributes under a temp data path, with no database. Sprite
 * properties are fixed at 10 bytes each; a sprite's editor data is its id, its name id, a count
 * and then the properties. Further checks cover link data grouped and sorted by its third field,
 * meta data, CSV and Excel rows, and the reference count of records fetched through getObjectData.
 */
package com.daltanor.editor.common;

import static org.junit.jupiter.api.Assertions.*;

import com.daltanor.editor.EditorConfig;
import com.daltanor.editor.data.sprite.SpriteData;
import com.daltanor.editor.data.text.TextData;
import com.daltanor.editor.datahelper.MetaData;
import com.daltanor.editor.util.xml.simpleXML.SimpleAttributes;
import com.braletor.game.constants.sprite.SpritePropType;
import com.braletor.game.constants.sprite.SpriteQualityType;
import com.braletor.game.gamedata.data.sprite.SpriteBasePropData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import jxl.Cell;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.helpers.AttributesImpl;

/** Game data in binary; record calls for other tools. */
class BaseDataTest {

	@TempDir
	static Path tmp;

	@BeforeAll
	static void registerGroups() {
		// Set before the groups load, so group paths fall under the temp directory.
		EditorConfig.dataPath = tmp + File.separator;
		DataManager.loadDataGroupConfig(attributes("class", "text", "prefix", "Text", "suffix", "dat", "restype", "RESTYPE_TEXT"));
		DataManager.loadDataGroupConfig(attributes("class", "sprite", "prefix", "Sprite", "suffix", "dat", "restype", "RESTYPE_SPRITE"));
	}

	static SimpleAttributes attributes(String... pairs) {
		// Reads pairs of name and value; an odd count throws when the last name has no value.
		AttributesImpl attrs = new AttributesImpl();
		for (int i = 0; i < pairs.length; i += 2) {
			attrs.addAttribute("", pairs[i], pairs[i], "CDATA", pairs[i + 1]);
		}
		return new SimpleAttributes(attrs);
	}

	static SpriteBasePropData prop(SpritePropType type, SpriteQualityType quality, int base, int rate) {
		SpriteBasePropData p = new SpriteBasePropData();
		p.spritePropType = type;
		p.spriteQualityType = quality;
		p.baseValue = base;
		p.rate = rate;
		return p;
	}

	@Test
	void gameDataRoundTrips() throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		prop(SpritePropType.CRH, SpriteQualityType.values()[2], -5, 300).save(new DataOutputStream(bout));
		// One property takes 10 bytes; the load below reads back the type, the quality, a negative
		// base and the rate.
		assertEquals(10, bout.size());
		SpriteBasePropData back = new SpriteBasePropData();
		back.load(new DataInputStream(new ByteArrayInputStream(bout.toByteArray())));
		assertEquals(SpritePropType.CRH, back.spritePropType);
		assertEquals(SpriteQualityType.values()[2], back.spriteQualityType);
		assertEquals(-5, back.baseValue);
		assertEquals(300, back.rate);

		SpriteData sprite = (SpriteData) DataManager.newData("sprite");
		sprite.id = "12";
		sprite.nameId = 7;
		sprite.gameData.basePropList.add(prop(SpritePropType.AP, SpriteQualityType.QUALITY_0, 10, 2));
		sprite.gameData.basePropList.add(back);
		assertTrue(sprite.saveData());
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(sprite.editorData));
		// Editor data starts with the id and the name id as ints, then the property count as a
		// short.
		assertEquals(12, in.readInt());
		assertEquals(7, in.readInt());
		assertEquals(2, in.readShort());
		// 8 bytes for the two ints, 2 for the count and 10 per property: 30 bytes for two
		// properties.
		assertEquals(8 + 2 + 2 * 10, sprite.editorData.length);
		sprite.gameData.basePropList.clear();
		assertTrue(sprite.loadData());
		assertEquals(2, sprite.gameData.basePropList.size());
		assertEquals(SpritePropType.AP, sprite.gameData.basePropList.get(0).spritePropType);
		assertEquals(300, sprite.gameData.basePropList.get(1).rate);

		TextData text = (TextData) DataManager.newData("text");
		text.id = "3";
		text.gameData.name = "火龙";
		text.gameData.text = "喷火的龙\nline 2";
		assertTrue(text.saveData());
		text.gameData.name = text.gameData.text = "";
		// Loading restores the name and the multi-line text that were cleared, including the line
		// break.
		assertTrue(text.loadData());
		assertEquals("火龙", text.gameData.name);
		assertEquals("喷火的龙\nline 2", text.gameData.text);

		// An id that is not a number fails and keeps the earlier bytes; no editor data cannot load.
		byte[] before = text.editorData;
		text.id = "x1";
		// A non-numeric id fails the save, and editorData keeps the same array as before.
		assertFalse(text.saveData());
		assertSame(before, text.editorData);
		text.editorData = null;
		// With no editor data, loading fails.
		assertFalse(text.loadData());
	}

	@Test
	void recordCallsForOtherTools() throws Exception {
		SpriteData plain = (SpriteData) DataManager.newData("sprite");
		assertNull(plain.getLinkData());

		SpriteData linked = new SpriteData() {
			@Override
			public Map<String, LinkData> getLinkDataMap() {
				Map<String, LinkData> map = new HashMap<String, LinkData>();
				map.put("a", new LinkData(1, 30, 2));
				map.put("b", new LinkData(0, 40, 2));
				map.put("c", new LinkData(1, 5, 2));
				// The third value groups the links: d is alone in group 0, and a, b and c are in
				// group 2.
				map.put("d", new LinkData(0, 9, 0));
				return map;
			}
		};
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(linked.getLinkData()));
		// The leading int and byte are read past; only their place in the layout is checked here.
		in.readInt();
		assertEquals(10, in.readByte());
		assertEquals(1, in.readShort());
		// Group 0 holds one link, written as a byte and a short.
		assertArrayEquals(new int[] { 0, 9 }, new int[] { in.readByte(), in.readShort() });
		// Group 1 is empty, so only its count 0 is written.
		assertEquals(0, in.readShort());
		assertEquals(3, in.readShort());
		int[] level2 = new int[6];
		for (int i = 0; i < 6; i += 2) {
			level2[i] = in.readByte();
			level2[i + 1] = in.readShort();
		}
		// Within a group, links are ordered by the first value and then the second, so (0,40)
		// comes before (1,5) and (1,30).
		assertArrayEquals(new int[] { 0, 40, 1, 5, 1, 30 }, level2);

		plain.id = "21";
		plain.nameId = 4;
		plain.description = "说明";
		MetaData meta = new MetaData();
		plain.exportMetaData(meta);
		assertEquals("21", meta.strData.get("id"));
		assertEquals("4", meta.strData.get("name"));
		assertEquals("说明", meta.strData.get("desc"));

		// CSV is the id and the name id; setCSVData reads the same two fields back.
		assertEquals("21,4", plain.getCSVData());
		SpriteData copy = (SpriteData) DataManager.newData("sprite");
		copy.setCSVData(plain.getCSVData().split(","));
		assertEquals("21", copy.id);
		assertEquals(4, copy.nameId);

		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		WritableWorkbook book = Workbook.createWorkbook(xls);
		// The sheet's header row is written here; row 1 is added by hand as if a user had typed
		// it.
		WritableSheet sheet = plain.getWritableSheet(book.createSheet("sprite", 0), new WritableCellFormat());
		sheet.addCell(new Label(0, 1, "22"));
		sheet.addCell(new Label(1, 1, "8"));
		book.write();
		book.close();
		jxl.Sheet read = Workbook.getWorkbook(new ByteArrayInputStream(xls.toByteArray())).getSheet(0);
		assertEquals("数据编号", read.getCell(0, 0).getContents());
		assertEquals("名称", read.getCell(1, 0).getContents());
		Cell[] row = read.getRow(1);
		// Reading from column 0 returns 2 after the two cells it consumed; a null row returns 0
		// and changes nothing.
		assertEquals(2, copy.setExcelData(row, 0));
		assertEquals("22", copy.id);
		assertEquals(8, copy.nameId);
		assertEquals(0, copy.setExcelData((Cell[]) null, 0));

		// A referenced record is opened once per cache entry and closed again on release.
		TextData text = (TextData) DataManager.getDataGroup("text").newData();
		text.id = "3";
		text.gameData.name = "火龙";
		assertTrue(text.save());
		text.close();
		// A closed record starts with no references.
		assertEquals(0, text.refNum);
		assertSame(text, plain.getObjectData("text", 3));
		assertSame(text, plain.getObjectData("text", "3"));
		// The int and String lookups return the same record, and its count is 1.
		assertEquals(1, text.refNum);
		assertNull(plain.getObjectData("nogroup", "3"));
		plain.release();
		// Releasing the referring record lowers the count to 0 and empties its cache.
		assertEquals(0, text.refNum);
		assertTrue(plain.objectDatas.isEmpty());
	}
}
