/*
 * Declares four integer constants, valued 3 to 6, shared across the game code.
 */
package com.braletor.game;

public class BOConst {
	
	public static final int BO_GATEWAY = 3;
	public static final int BO_WORLD = 4;
	public static final int BO_ROLEINFO = 5;
	public static final int BO_BATTLE = 6;
}
