/*
 * Shows an IPropertyObject's properties through a PropertiesTableModel and edits them on
 * double-click. initData must run before any click, and setEditorPanel before any edit, because
 * both paths use those fields directly. A double-click binds the row's property to its editor,
 * shows the editor, writes the property's value back into the model and marks the editor panel
 * modified.
 */
package com.daltanor.editor.component.PropertiesTable;

import com.daltanor.editor.common.EditorPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

public class PropertiesTable extends JTable
{
	private static final long serialVersionUID = 6568209628121590950L;
	
	private PropertiesTableModel tableModel;
	
	/** 编辑容器 */
	private EditorPanel editorPanel;
	
	public PropertiesTable()
	{
		initialize();
	}
	
	public void setEditorPanel(EditorPanel editorPanel)
	{
		this.editorPanel = editorPanel;
	}
	
	private void setModified(boolean isModified)
	{
		editorPanel.setModified(isModified);
	}
	
	private void initialize()
	{
		this.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Any click count of two or more passes, so a triple click also opens the editor.
				if (e.getClickCount() < 2) return;
				onMouseDoubleClicked();
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	protected void onMouseDoubleClicked()
	{
		int selRow = this.getSelectedRow();
		if (selRow == -1) return;
		
		IProperty p = getProperty(selRow);
		IPropertyEditor editor = p.getPropertyEditor();
		// Rows whose property has no editor are ignored and leave the panel unmodified.
		if (editor != null)
		{
			editor.setEditProperty(p);
			editor.show(this);
			setProperty(selRow, p);
			setModified(true);
			this.updateUI();
		}
	}
	
	public void initData(IPropertyObject obj)
	{
		tableModel = new PropertiesTableModel(obj);
		this.setModel(tableModel);
	}
	
	public void release()
	{
		tableModel = null;
	}
	
	public PropertiesTableModel getTableModel()
	{
		return tableModel;
	}
	
	public void setProperty(int index, IProperty p)
	{
		tableModel.setPropertyValue(index, p.getValue());
	}
	
	public IProperty getProperty(int index)
	{
		return tableModel.getProperty(index);
	}
	
}
