/*
 * Active or passive skill kinds, each printing a Chinese label through toString.
 */
package com.braletor.game.constants.skill;

/**
 * 技能动作类型
 */
public enum SkillActionType {
	
	/**主动*/
	INITIATIVE{
		public String toString(){
			return "主动";
		}
	},
	/**被动*/
	PASSIVE{
		public String toString(){
			return "被动";
		}
	}
	;
	
}
