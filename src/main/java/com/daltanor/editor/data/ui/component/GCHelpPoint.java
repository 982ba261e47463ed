/*
 * A component whose reported type is always UIType.HelpPoint.
 */
package com.daltanor.editor.data.ui.component;

import com.braletor.game.editor.UIType;

/**
 * 帮助点组件
 */
public class GCHelpPoint extends GComponent
{
	@Override
	public UIType getType()
	{
		return UIType.HelpPoint;
	}
}
