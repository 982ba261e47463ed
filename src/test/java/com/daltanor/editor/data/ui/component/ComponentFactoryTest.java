/*
 * Checks that ComponentFactory builds, for every UIType, a component that reports that same type,
 * and that Panel and HelpPoint give GCPanel and GCHelpPoint.
 */
package com.daltanor.editor.data.ui.component;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.game.editor.UIType;

import org.junit.jupiter.api.Test;

public class ComponentFactoryTest {

	@Test
	public void createsComponentOfEachType() {
		for (UIType t : UIType.values()) {
			assertEquals(t, ComponentFactory.create(t).getType());
		}
		assertInstanceOf(GCPanel.class, ComponentFactory.create(UIType.Panel));
		assertInstanceOf(GCHelpPoint.class, ComponentFactory.create(UIType.HelpPoint));
	}
}
