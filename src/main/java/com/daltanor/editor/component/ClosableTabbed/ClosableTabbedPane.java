/*
 * Extends JTabbedPane so each added tab gets a ClosableTabPanel header, and a title change updates
 * both the tab and that header.
 */
package com.daltanor.editor.component.ClosableTabbed;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane whose tab headers are ClosableTabPanel, a title with a close button.
 */
public class ClosableTabbedPane extends JTabbedPane
{
	private static final long serialVersionUID = 1L;

	/** 添加带关闭按钮的标签页 */
	public void addClosableTab(String title, Component c)
	{
		addTab(title, c);
		// addTab appends the tab, so indexOfComponent finds the one just added.
		setTabComponentAt(indexOfComponent(c), new ClosableTabPanel(this, title, null));
	}

	/** 设置标签页标题, 标签头一并更新 */
	public void setClosableTabTitle(int index, String title)
	{
		setTitleAt(index, title);
		Component header = getTabComponentAt(index);
		if (header instanceof ClosableTabPanel)
		{
			((ClosableTabPanel) header).setTitle(title);
		}
	}
}
