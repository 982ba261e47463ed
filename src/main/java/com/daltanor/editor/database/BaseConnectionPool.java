/*
 * Keeps the database settings in static fields shared by every caller, and a second registration
 * replaces them all. regConnectionInfo must run before getConnection, because an unset url makes
 * every call return null. Each successful call opens a separate JDBC connection through
 * DriverManager.
 */
package com.daltanor.editor.database;

import com.daltanor.editor.EditorConfig;
import com.daltanor.editor.util.xml.simpleXML.SimpleAttributes;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * 数据库连接: 连接信息来自配置文件的 database 节点, 每次都新建一个连接, 由调用者关闭
 */
public class BaseConnectionPool {

	private static String driver;
	private static String url;
	private static String user;
	private static String password;

	/**
	 * 注册连接信息
	 * @param attributes database 节点的 driver, url, user, password
	 */
	public static void regConnectionInfo(SimpleAttributes attributes) {
		driver = attributes.getValue("driver");
		url = attributes.getValue("url");
		user = attributes.getValue("user");
		password = attributes.getValue("password");
	}

	/**
	 * 获得一个新连接
	 * @return 不使用数据库、未注册或无法连接时为null
	 */
	public static Connection getConnection() {
		if (!EditorConfig.useDataBase || url == null) {
			return null;
		}
		try {
			if (driver != null) {
				// Loading the named class lets drivers that register themselves in a static block
				// become visible to DriverManager.
				Class.forName(driver);
			}
			return DriverManager.getConnection(url, user, password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
