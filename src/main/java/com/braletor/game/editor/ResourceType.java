/*
 * Names two resource kinds, text and sprite, as enum constants.
 */
package com.braletor.game.editor;

public enum ResourceType
{
	RESTYPE_TEXT,
	RESTYPE_SPRITE;
}
