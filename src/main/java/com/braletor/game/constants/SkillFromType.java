package com.braletor.game.constants;

/**
 * Constant names are lowercase, so valueOf() needs exactly "card" or "skill".
 */
public enum SkillFromType {
	
	/**卡释放*/
	card,
	/**精灵释放*/
	skill;
	
}
