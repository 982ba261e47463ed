/*
 * A named Color property for the properties table. It is displayed as red, green and blue values
 * and streamed as a single int. getPropertyEditor builds a new ColorPropertyEditor on every call,
 * and client and server saves write the same int as save.
 */
package com.daltanor.editor.component.PropertiesTable;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A colour property, edited through the colour chooser and saved as an int (getRGB).
 */
public class ColorProperty implements IProperty<Color, ColorPropertyEditor>
{
	private String name;
	private Color value;
	private boolean editable = true;
	
	public ColorProperty(String name, Color value)
	{
		this.name = name;
		this.value = value;
	}
	
	@Override
	public void setName(String name)
	{
		this.name = name;
	}
	
	@Override
	public String getName()
	{
		return name;
	}
	
	@Override
	public Color getValue()
	{
		return value;
	}
	
	@Override
	public void setValue(Color value)
	{
		this.value = value;
	}
	
	@Override
	public String getDisplayValue()
	{
		// Alpha is left out of the display; for example, opaque red shows as 255,0,0.
		return value.getRed() + "," + value.getGreen() + "," + value.getBlue();
	}
	
	@Override
	public boolean isEditable()
	{
		return editable;
	}
	
	@Override
	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}
	
	@Override
	public ColorPropertyEditor getPropertyEditor()
	{
		return new ColorPropertyEditor();
	}
	
	@Override
	public void init(DataInputStream dis) throws Exception
	{
		// Passing true keeps the alpha byte that getRGB wrote in save, so a translucent colour
		// comes back with the same alpha.
		value = new Color(dis.readInt(), true);
	}
	
	@Override
	public void save(DataOutputStream dos) throws Exception
	{
		dos.writeInt(value.getRGB());
	}
	
	@Override
	public void saveClient(DataOutputStream out) throws Exception
	{
		save(out);
	}
	
	@Override
	public void saveServer(DataOutputStream out) throws Exception
	{
		save(out);
	}
}
