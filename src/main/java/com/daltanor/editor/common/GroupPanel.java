/*
 * Abstract Swing panel for a whole data group. init records the editor and group id, subclasses
 * add, remove and redraw entries, and newData and getSelectObjects default to doing nothing and
 * returning null.
 */
package com.daltanor.editor.common;

import com.daltanor.editor.XEditor;

import javax.swing.JPanel;

/**
 * 数据组面板对象
 * 
 */
public abstract class GroupPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public String groupId = "base";
	public XEditor editor;
	protected JPanel thisPanel;

	public GroupPanel() {
		thisPanel = this;
	}

	public void init(XEditor _editor, String _gid) {
		editor = _editor;
		groupId = _gid;
	}

	/** 添加数据bd */
	public abstract void addData(BaseData bd);

	/** 删除数据bd */
	public abstract void removeData(BaseData bd);

	/** 更新数据组面板信息 */
	public abstract void updateView();

	/** 新建数据 */
	public void newData() {
	}

	/** 获取该组面板下选中的游戏对象集合 */
	public Object[] getSelectObjects() {
		return null;
	}

}
