/*
 * Editor that is bound to a property, then shown near a component.
 */
package com.daltanor.editor.component.PropertiesTable;

import java.awt.Component;

public interface IPropertyEditor<T>
{
	public void show(Component c);
	
	public void setEditProperty(T p);
}
