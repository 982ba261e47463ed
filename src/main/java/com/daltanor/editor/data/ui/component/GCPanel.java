/*
 * A component whose reported type is always UIType.Panel.
 */
package com.daltanor.editor.data.ui.component;

import com.braletor.game.editor.UIType;

/**
 * 面板组件
 */
public class GCPanel extends GComponent
{
	@Override
	public UIType getType()
	{
		return UIType.Panel;
	}
}
