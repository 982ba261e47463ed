/*
 * Nine sprite quality tiers, labelled by colour: white, green, blue, two blue steps, purple, two
 * purple steps, gold.
 */
package com.braletor.game.constants.sprite;

/**
 * 精灵品质
 */
public enum SpriteQualityType {
	
	QUALITY_0{
		public String toString(){
			return "白色";
		}
	},
	QUALITY_1{
		public String toString(){
			return "绿色";
		}
	},
	QUALITY_2{
		public String toString(){
			return "蓝色";
		}
	},
	/**
	 * Ordinals 3 and 4 are blue+1 and blue+2, so the number is not a colour index.
	 */
	QUALITY_3{
		public String toString(){
			return "蓝+1";
		}
	},
	QUALITY_4{
		public String toString(){
			return "蓝+2";
		}
	},
	QUALITY_5{
		public String toString(){
			return "紫色";
		}
	},
	QUALITY_6{
		public String toString(){
			return "紫+1";
		}
	},
	QUALITY_7{
		public String toString(){
			return "紫+2";
		}
	},
	QUALITY_8{
		public String toString(){
			return "金色";
		}
	}
	;

}
