/*
 * Holds a linked record's resource type, id and level, with no checks on the values.
 */
package com.daltanor.editor.common;

/**
 * 关联数据: 资源类型、编号及所在层级
 * 
 */
public class LinkData {

	public int type; // 资源类型
	public int id; // 数据编号
	public int level; // 层级(0-9)

	public LinkData(int type, int id, int level) {
		this.type = type;
		this.id = id;
		this.level = level;
	}
}
