/*
 * Base for sub-panels inside an editor panel: init links the owner, and setModified forwards to
 * that owner, doing nothing before init.
 */
package com.daltanor.editor.common;

import javax.swing.JPanel;

/**
 * 编辑面板内部的子面板, 修改状态转交所属编辑面板
 * 
 */
public class InnerEditorPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public EditorPanel editorPanel; // 所属编辑面板
	public boolean inited = false; // 初始化完毕设置为true

	public void init(EditorPanel editorPanel) {
		this.editorPanel = editorPanel;
	}

	public void setModified(boolean b) {
		if (editorPanel != null) {
			editorPanel.setModified(b);
		}
	}
}
