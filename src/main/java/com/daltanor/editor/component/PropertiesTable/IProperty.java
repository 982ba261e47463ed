/*
 * A named, savable value of type T with a display string, an editable flag and an editor of type E
 * that changes it.
 */
package com.daltanor.editor.component.PropertiesTable;

import com.daltanor.editor.common.ISavebleData;

public interface IProperty<T,E extends IPropertyEditor> extends ISavebleData
{
	public void setName(String name);
	public String getName();
	
	public T getValue();
	public void setValue(T value);
	
	public String getDisplayValue();
	
	public boolean isEditable();
	public void setEditable(boolean editable);
	
	public E getPropertyEditor();
}
