/*
 * Skill reach kinds whose toString returns a Chinese label.
 */
package com.braletor.game.constants.skill;

public enum SkillEffectRange {
	
	SELF{
		public String toString(){
			return "自身";
		}
	},
	MSIDE{
		public String toString(){
			return "我方";
		}
	},
	CLOSE{
		public String toString(){
			return "近战";
		}
	},
	/**
	 * Label reads as burst, not location.
	 */
	LOCATION{
		public String toString(){
			return "爆发";
		}
	},
	SHOOT{
		public String toString(){
			return "射击";
		}
	},
	EJECT{
		public String toString(){
			return "弹射";
		}
	},
	/**
	 * Label reads as pierce, not distance.
	 */
	DISTANCE{
		public String toString(){
			return "穿透";
		}
	}
	;

}
