/*
 * Projectile style of a skill; toString yields the Chinese label.
 */
package com.braletor.game.constants.skill;

public enum SkillAmmoType {
	
	/**
	 * Fallback with no projectile; its label means none.
	 */
	DEFAULT{
		public String toString(){
			return "无";
		}
	},
	/**抛射*/
	CAST{
		public String toString(){
			return "抛射";
		}
	},
	/**直射*/
	SHOOT{
		public String toString(){
			return "直射";
		}
	},
	/**穿刺*/
	CROSS{
		public String toString(){
			return "穿刺";
		}
	}
	;

}
