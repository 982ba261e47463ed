/*
 * Abstract list editor with add and remove buttons above a scrolled list. Both buttons and every
 * selection change go to subclass methods. Each route first checks inited, so nothing reaches
 * addItem, removeItem or onSelectItem until the subclass sets it to true, and selection events
 * fired while it is false are dropped.
 */
package com.daltanor.editor.component;

import com.daltanor.editor.common.InnerEditorPanel;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list with add and remove buttons; subclasses do the adding, removing and selection handling.
 */
public abstract class ListEditPanel extends InnerEditorPanel{

	private static final long serialVersionUID = 1L;
	private JList jList = null;

	public ListEditPanel() {
		super();
		JToolBar toolBar = new JToolBar();
		JButton addButton = new JButton(new ImageIcon(getClass().getResource("/img/icon/new.png")));
		addButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if(!inited){ return;}
				addItem();
			}
		});
		JButton removeButton = new JButton(new ImageIcon(getClass().getResource("/img/icon/delete.png")));
		removeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if(!inited){ return;}
				removeItem();
			}
		});
		toolBar.add(addButton);
		toolBar.add(removeButton);
		this.setLayout(new BorderLayout());
		this.add(toolBar, BorderLayout.NORTH);
		this.add(new JScrollPane(getJList()), BorderLayout.CENTER);
	}

	/**
	 * The list is created on first call; the constructor calls this, so the list already exists
	 * when construction finishes.
	 */
	public JList getJList() {
		if (jList == null) {
			jList = new JList();
			jList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Selection changes made in code also arrive here, so they reach onSelectItem
					// only while inited is true.
					if(!inited){ return;}
					onSelectItem(e);
				}
			});
		}
		return jList;
	}

	public abstract void addItem();

	public abstract void removeItem();

	public abstract void onSelectItem(ListSelectionEvent e);
}
