/*
 * Sprite stat kinds whose toString gives the Chinese stat name.
 */
package com.braletor.game.constants.sprite;

/**
 * 精灵属性枚举
 */
public enum SpritePropType {
	
	/**生命*/
	HP{
		// Label is the short form meaning blood, not the full term.
		public String toString(){
			return "血";
		}
	},
	/**攻击力*/
	AP{
		public String toString(){
			return "攻击力";
		}
	},
	/**物理防御*/
	PD{
		public String toString(){
			return "物理防御";
		}
	},
	/**法术防御*/
	MD{
		public String toString(){
			return "法术防御";
		}
	},
	/**闪避*/
	DODGE{
		public String toString(){
			return "闪避";
		}
	},
	/**暴击*/
	CRH{
		public String toString(){
			return "暴击";
		}
	},
	/**恢复速度*/
	HEAL{
		// Label spells out health recovery speed.
		public String toString(){
			return "生命恢复速度";
		}
	}
	;

}
