/*
 * Subclasses only fix the value returned by getType, and no state is shared.
 */
package com.daltanor.editor.data.ui.component;

import com.braletor.game.editor.UIType;

/**
 * A UI component of one UIType.
 */
public abstract class GComponent
{
	public abstract UIType getType();
}
