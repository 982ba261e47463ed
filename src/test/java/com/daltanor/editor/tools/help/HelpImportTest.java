/*
 * Integration test against the database in conf/config.xml. It writes nested help XML, imports it
 * with HelpDataXmlParser and reads back name, description, parentId and type for fixed ids.
 * Description joins a help's own tips as "x,y,dir,content". parentId is 0 for the top help and the
 * enclosing help's id for nested ones. A second import with changed values must update the same
 * rows. The ids 990101 to 990103 are deleted before and after.
 */
package com.daltanor.editor.tools.help;

import static org.junit.jupiter.api.Assertions.*;

import com.daltanor.editor.database.TestDB;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 帮助 XML(嵌套帮助与提示)导入数据库, 再次导入时更新 */
class HelpImportTest {

	@TempDir
	Path tmp;

	/**
	 * name sets the top help's name and dir sets its first tip's direction, so the two imports
	 * differ in exactly these values.
	 */
	static String helps(String name, String dir) {
		return "<helps><help id=\"990101\" name=\"" + name + "\"><tip x=\"1\" y=\"2\" dir=\"" + dir + "\" content=\"a\"/>"
				+ "<help id=\"990102\" name=\"装备\"><tip x=\"3\" y=\"4\" dir=\"down\" content=\"b\"/>"
				+ "<tip x=\"5\" y=\"6\" content=\"c\"/><help id=\"990103\"/></help></help></helps>";
	}

	static String row(Connection conn, int id) throws Exception {
		return TestDB.row(conn, "SELECT name,description,parentId,type FROM t_game_help WHERE PKId=?", id);
	}

	@Test
	void importNestedHelpsThenUpdate() throws Exception {
		try (Connection conn = TestDB.connect(tmp)) {
			String clean = "DELETE FROM t_game_help WHERE PKId BETWEEN 990101 AND 990103";
			// Deleting first clears rows that an interrupted earlier run may have left behind.
			TestDB.update(conn, clean);
			try {
				Path xml = tmp.resolve("help.xml");
				Files.writeString(xml, helps("主菜单", "up"), StandardCharsets.UTF_8);
				assertTrue(new HelpDataXmlParser(xml.toString()).dealWithSql());
				// 顶层与嵌套的都去掉末尾的 #; 缺少的属性写作 null
				assertEquals("主菜单|1,2,up,a|0|0", row(conn, 990101));
				// Help 990102 holds two tips, "3,4,down,b" and "5,6,null,c", joined by #. Its
				// parent is 990101. Help 990103 has no name or tips, so both fields come back
				// empty.
				assertEquals("装备|3,4,down,b#5,6,null,c|990101|0", row(conn, 990102));
				assertEquals("||990102|0", row(conn, 990103));

				Files.writeString(xml, helps("主界面", "right"), StandardCharsets.UTF_8);
				// The second import uses the File constructor, so both parser constructors are
				// exercised.
				assertTrue(new HelpDataXmlParser(xml.toFile()).dealWithSql());
				assertEquals("主界面|1,2,right,a|0|0", row(conn, 990101));
				// A count of 3 after the second import shows the rows were updated in place, not
				// inserted again.
				assertEquals("3", TestDB.row(conn, "SELECT COUNT(*) FROM t_game_help WHERE PKId BETWEEN 990101 AND 990103"));
			} finally {
				TestDB.update(conn, clean);
			}
		}
	}
}
