/*
 * Row a sprite occupies, front, middle or back, each returning a Chinese label from toString.
 */
package com.braletor.game.constants.sprite;

public enum SpritePositionType {
	
	/**前排*/
	POSITION_TYPE_F{
		public String toString(){
			return "前排";
		}
	},
	/**中排*/
	POSITION_TYPE_M{
		public String toString(){
			return "中排";
		}
	},
	/**后排*/
	POSITION_TYPE_A{
		public String toString(){
			return "后排";
		}
	}
	;

}
