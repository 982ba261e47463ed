/*
 * Star ratings for sprites, labelled with their star count.
 */
package com.braletor.game.constants.sprite;

public enum SpriteStarType {
	
	/**
	 * Names count from zero but labels from one: STAR_0 prints 1 star.
	 */
	STAR_0{
		public String toString(){
			return "1星";
		}
	},
	STAR_1{
		public String toString(){
			return "2星";
		}
	},
	STAR_2{
		public String toString(){
			return "3星";
		}
	},
	STAR_3{
		public String toString(){
			return "4星";
		}
	},
	STAR_4{
		public String toString(){
			return "5星";
		}
	}
	;

}
