/*
 * Lets a data editor dialog report the result flag of the user's action.
 */
package com.daltanor.editor.common;

public interface IDataEditorDialog {
	
	/** 获取对话框的操作结果标志 */
	public int getResultFlag();
	
}
