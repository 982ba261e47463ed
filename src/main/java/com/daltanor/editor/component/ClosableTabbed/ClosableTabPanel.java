/*
 * Builds the header shown on a closable tab: a transparent panel holding the title label, with an
 * optional icon, and a small close button. When clicked, the button asks the tabbed pane for this
 * panel's tab index at that moment and passes it to the editor's closeDataEditor. Because the
 * index is looked up on each click, it stays correct after other tabs have been removed.
 */
package com.daltanor.editor.component.ClosableTabbed;

import com.daltanor.editor.XEditor;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ClosableTabPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	/** 容器面板 */
	private ClosableTabbedPane tabbedPane;
	/** 本身的引用 */
	private ClosableTabPanel thisPanel = this;
	/** 标题 */
	private String title;
	/** 图标 */
	private Icon   icon;
	
	/** 标题标签 */
	private JLabel titleLabel = null;
	/** 关闭按钮 */
	private JButton closeButton = null;
	
	public ClosableTabPanel(ClosableTabbedPane tabbedPane, String title, Icon icon)
	{
		this.tabbedPane = tabbedPane;
		this.title      = title;
		this.icon       = icon;
		initialize();
	}
	
	private void initialize()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		this.setSize(new Dimension(130, 22));
		this.setOpaque(false);
		titleLabel = new JLabel();
		titleLabel.setText(title);
		if(icon != null) titleLabel.setIcon(icon);
		this.add(titleLabel, null);
		this.add(getCloseButton(), null);
	}
	
	/**
	 * Updates the field and the visible label together; it relies on initialize having created the
	 * label in the constructor.
	 */
	public void setTitle(String title)
	{
		this.title = title;
		titleLabel.setText(title);
	}
	
	private JButton getCloseButton()
	{
		if (closeButton == null)
		{
			closeButton = new JButton();
			closeButton.setBackground(null);
			closeButton.setForeground(null);
			closeButton.setPreferredSize(new Dimension(18, 18));
			closeButton.setIcon(new ImageIcon(getClass().getResource("/img/icon/delete.png")));
			closeButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					int index = tabbedPane.indexOfTabComponent(thisPanel);
					XEditor.xEditor.closeDataEditor(index);
				}
			});
		}
		return closeButton;
	}
}
