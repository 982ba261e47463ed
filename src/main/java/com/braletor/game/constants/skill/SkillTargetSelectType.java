/*
 * Rules for picking a skill's target, each giving a Chinese label through toString.
 */
package com.braletor.game.constants.skill;

public enum SkillTargetSelectType {
	
	/**普攻*/
	DEFAULT{
		public String toString(){
			return "普通";
		}
	},
	/**随机*/
	RANDOM{
		public String toString(){
			return "随机";
		}
	},
	/**血少*/
	HP_LOW{
		public String toString(){
			return "最弱优先";
		}
	},
	/**血多*/
	HP_HIGH{
		public String toString(){
			return "最强优先";
		}
	},
	/**前排优先*/
	NEAR{
		// Label says nearest first, matching the front-row note above.
		public String toString(){
			return "最近优先";
		}
	},
	/**后排*/
	FAR{
		public String toString(){
			return "最远优先";
		}
	}
	;

}
