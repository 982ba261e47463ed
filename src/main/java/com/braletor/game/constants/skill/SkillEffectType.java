/*
 * Skill effect kinds; only the common attack is defined.
 */
package com.braletor.game.constants.skill;

public enum SkillEffectType {
	
	EFFECT_TYPE_COMMON_ATK{
		public String toString(){
			return "攻击";
		}
	},
	;
	
	
	
	/**
	 * An out-of-range order throws ArrayIndexOutOfBoundsException.
	 */
	public SkillEffectType get(int order){
		return SkillEffectType.values()[order];
	}

}
