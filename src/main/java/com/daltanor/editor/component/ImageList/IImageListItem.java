/*
 * Image list item that draws itself at a position, selected or not and optionally scaled, and
 * reports its bounds and info text.
 */
package com.daltanor.editor.component.ImageList;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface IImageListItem
{
	public Rectangle getBounds();
	public void draw(Graphics2D g, int x, int y, boolean selected);
	public void draw(Graphics2D g, int x, int y, boolean selected, double scale);
	public String getImageItemInfo();
	public int getImageItemMaxBounds();
}
