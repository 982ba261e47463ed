/*
 * Holds one rectangular sub-image: an id, a position, a size and an in-use flag.
 */
package com.daltanor.editor.util.clipremap;

/**
 * 矩形子图数据
 */
class Rect {
	boolean isUsed;
	int id;
	int x;
	int y;
	int w, h;

	Rect(int _w, int _h) {
		w = _w; 
		h = _h;
	}
	
	Rect(){

	}

}
