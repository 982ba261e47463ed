/*
 * Cast timing kinds, each with a buff-install flag.
 */
package com.braletor.game.constants;

public enum CastType {
	
	/**通常释放*/
	NORMAL,
	/**触发型时机,会触发动作时机事件*/
	TRIGGER,
	/**BUFF时机*/
	BUFF;
	
	/**
	 * Read by ordinal: NORMAL and TRIGGER install buffs, BUFF does not.
	 */
	private static final boolean[] installBuff = {true,true,false};
	
	private static final boolean[] activateSourceEvent = {true,false,false};
	
	private static final boolean[] activateTargetEvent = {true,true,true};
	
	public boolean installBuff(){
		return installBuff[this.ordinal()];
	}

	
}
