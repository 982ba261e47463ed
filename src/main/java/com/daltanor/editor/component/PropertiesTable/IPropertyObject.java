/*
 * Object exposing its properties as a list, replaceable whole or by index.
 */
package com.daltanor.editor.component.PropertiesTable;

import java.util.List;

public interface IPropertyObject
{
	public List<IProperty> getProperties();
	public void setProperties(List<IProperty> properties);
	public void setProperty(int index, IProperty property);
}
