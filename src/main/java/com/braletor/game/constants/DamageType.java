/*
 * Damage kinds whose toString gives a Chinese display label instead of the constant name.
 */
package com.braletor.game.constants;

public enum DamageType {
	
	/**物理攻击*/
	PHYSICS{
		public String toString(){
			return "物理";
		}
	},
	/**魔法攻击*/
	MAGIC{
		public String toString(){
			return "法术";
		}
	},
	/**无视防御类攻击*/
	NOTCARE{
		public String toString(){
			return "无视防御";
		}
	};

}
