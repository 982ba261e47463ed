/*
 * Table model that reads its rows from an IPropertyObject's property list on every call: column 0
 * is the name and column 1 is the display text. Edits go through setPropertyValue, which stores
 * the value and repaints only that row.
 */
package com.daltanor.editor.component.PropertiesTable;

import javax.swing.table.AbstractTableModel;

/**
 * Two columns over an IPropertyObject's properties: the name and the display value.
 */
public class PropertiesTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;
	
	private static final String[] COLUMN_NAMES = { "名称", "值" };
	
	private IPropertyObject propertyObject;
	
	public PropertiesTableModel(IPropertyObject obj)
	{
		propertyObject = obj;
	}
	
	@Override
	public int getRowCount()
	{
		return propertyObject.getProperties().size();
	}
	
	@Override
	public int getColumnCount()
	{
		return COLUMN_NAMES.length;
	}
	
	@Override
	public String getColumnName(int column)
	{
		return COLUMN_NAMES[column];
	}
	
	@Override
	public Object getValueAt(int row, int column)
	{
		IProperty p = getProperty(row);
		return column == 0 ? p.getName() : p.getDisplayValue();
	}
	
	public IProperty getProperty(int index)
	{
		return propertyObject.getProperties().get(index);
	}
	
	@SuppressWarnings("unchecked")
	public void setPropertyValue(int index, Object value)
	{
		// The raw IProperty accepts any Object, so the caller must pass the property's own value
		// type.
		getProperty(index).setValue(value);
		fireTableRowsUpdated(index, index);
	}
}
