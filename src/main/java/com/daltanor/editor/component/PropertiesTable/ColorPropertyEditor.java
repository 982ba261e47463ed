/*
 * Edits a ColorProperty through a modal color chooser dialog centred on the given component;
 * setEditProperty must be called before show.
 */
package com.daltanor.editor.component.PropertiesTable;

import com.daltanor.editor.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

public class ColorPropertyEditor implements IPropertyEditor<ColorProperty>
{
	private ColorProperty property;
	
	@Override
	public void show(Component c)
	{
		final JColorChooser panel = new JColorChooser(Color.white);
		ActionListener okListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Runs only on OK, since no cancel listener is given; the chooser starts at white,
				// not at the property's current value.
				property.setValue(panel.getColor());
			}
		};
		JDialog dialog = JColorChooser.createDialog(null, "选择颜色", true, panel, okListener, null);
		Util.showCenteredDialog(dialog, c);
	}

	@Override
	public void setEditProperty(ColorProperty p)
	{
		property = p;
	}
}
