package com.braletor.game.constants;

/**
 * 事件监听对象
 */
public enum EventTrggerCondition {
	
	/**只影响自己*/
	SELF,
	/**对方*/
	ANAMY,
	/**全部友方*/
	FRIEND,
	/**除自己外的全体友方*/
	ALL_NPC_WITHOUT_ME,
	
}
