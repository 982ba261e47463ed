/*
 * Base class holding the identity, description, type and database-presence fields shared by data
 * classes.
 */
package com.daltanor.editor.common;

/**
 * 所有数据类抽象父类
 * 
 */
public class AbstractData {

	public int nameId; // 数据名字编号
	public String id; // 数据自定义编号
	public String description = ""; // 数据描述
	public int dataType = 0;
	public int PKId;
	
	public int isInDB = 0; // 是否在数据库中
	protected String dataTable = null;

}
