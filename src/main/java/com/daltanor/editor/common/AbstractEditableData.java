/*
 * Adds editing state to AbstractData: new and modified flags, local and database versions, the
 * editor panel that has the record open, and last-edit details, which DataGroup.onDataSaved fills
 * in.
 */
package com.daltanor.editor.common;

import java.sql.Timestamp;

/**
 * 可编辑数据抽象类: 编辑状态、版本及最后编辑信息
 * 
 */
public abstract class AbstractEditableData extends AbstractData {

	public boolean isNew = true; // 是否新建数据(未读取或保存过)
	public boolean modified = false; // 是否已修改
	public int version = 0; // 本地版本
	public int db_version = 0; // 数据库版本
	public boolean versionDataEditable = false; // 非缺省版本下是否可编辑
	public EditorPanel editor; // 打开该数据的编辑面板

	public int lastEditUserId; // 最后编辑用户id
	public String lastEditUserName; // 最后编辑用户名
	public Timestamp lastEditorDateTime; // 最后编辑时间
	public String lastEditorVersion; // 最后编辑的编辑器版本

	/** 标记数据已修改, 打开的编辑面板一并标记 */
	public void markModified() {
		modified = true;
		if (editor != null) {
			editor.setModified(true);
		}
	}
}
