package com.daltanor.editor.tools.excel;

/**
 * excel 字段类型
 */
public class ExcelFieldType {
	
	/**
	 *  int 32 bit
	 */
	public static final String T_int = "int";
	
	/**
	 * MySQL 系统用来存储布尔类型的值
	 */
	public static final String T_tinyint = "tinyint";
	/**
	 *  bigint 64 bit
	 */
	public static final String T_bigint = "bigint";
	/**
	 * varchar  string 
	 */
	public static final String T_varchar = "varchar";
	
	/**
	 * Like the other constants, the value is the lowercase MySQL column type keyword.
	 */
	public static final String T_datetime = "datetime";
	
}
