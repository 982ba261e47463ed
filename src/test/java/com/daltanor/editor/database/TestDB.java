/*
 * Helpers for database tests. connect points the data path at a temporary directory and the config
 * path at ./conf, empties DataManager's static group registries, reloads EditorConfig and turns on
 * database use, then takes a pooled connection. update and row bind their parameters through
 * prepare and close statements and results with try-with-resources.
 */
package com.daltanor.editor.database;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.daltanor.editor.EditorConfig;
import com.daltanor.editor.common.DataManager;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** 测试用: 读入 conf/config.xml(数据放在临时目录), 打开本机 MariaDB */
public class TestDB {

	/** 连不上数据库时失败 */
	public static Connection connect(Path dataDir) {
		EditorConfig.dataPath = dataDir + File.separator;
		EditorConfig.confPath = new File("conf").getAbsolutePath() + File.separator;
		// The registries are static, so groups left by earlier tests in the same JVM are cleared
		// before the configuration is loaded again.
		DataManager.dataGroups.clear();
		DataManager.dataGroupList.clear();
		EditorConfig.init();
		// This is set after EditorConfig.init, so database mode holds whatever the configuration
		// file says.
		EditorConfig.useDataBase = true;
		Connection conn = BaseConnectionPool.getConnection();
		assertNotNull(conn, "MariaDB (conf/config.xml database) unreachable");
		return conn;
	}

	public static void update(Connection conn, String sql, Object... params) throws Exception {
		try (PreparedStatement ps = prepare(conn, sql, params)) {
			ps.executeUpdate();
		}
	}

	/** 第一行各列以 | 连接, 无行时为null */
	public static String row(Connection conn, String sql, Object... params) throws Exception {
		try (PreparedStatement ps = prepare(conn, sql, params); ResultSet rs = ps.executeQuery()) {
			if (!rs.next()) {
				return null;
			}
			// Each column is read as a string. Later columns that are SQL NULL are appended as the
			// text null, so "a", NULL, 3 becomes "a|null|3".
			StringBuilder sb = new StringBuilder(rs.getString(1));
			for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
				sb.append('|').append(rs.getString(i));
			}
			return sb.toString();
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... params) throws Exception {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			// JDBC parameters count from 1, so params[0] binds the first "?".
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}
}
