/*
 * Abstract inner panel that is given one item at a time through init, or null to clear it.
 */
package com.daltanor.editor.common.commonobject;

import com.daltanor.editor.common.InnerEditorPanel;

/**
 * CommonObjectListPanel 中编辑单个对象的面板
 * 
 */
public abstract class CommonDataPanel<DATA> extends InnerEditorPanel {

	private static final long serialVersionUID = 1L;

	/** 显示并编辑data, 为null时清空 */
	public abstract void init(DATA data);
}
