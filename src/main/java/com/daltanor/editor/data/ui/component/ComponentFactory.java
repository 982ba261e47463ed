/*
 * Creates a new UI component for a UIType; only Panel and HelpPoint are handled, and others give
 * null.
 */
package com.daltanor.editor.data.ui.component;

import com.braletor.game.editor.UIType;

public class ComponentFactory
{
	public static GComponent create(UIType type)
	{
		if (type == UIType.Panel)
		{
			return new GCPanel();
		}
		else if (type == UIType.HelpPoint)
		{
			return new GCHelpPoint();
		}
		
		return null;
	}
}
