/*
 * Stores one sprite base stat: which property it is, its quality tier, a base value and a growth
 * rate. save writes two bytes and then two ints, ten bytes in all, and load reads them back in the
 * same order, so the two methods must change together.
 */
package com.braletor.game.gamedata.data.sprite;

import com.braletor.game.constants.sprite.SpritePropType;
import com.braletor.game.constants.sprite.SpriteQualityType;
import com.braletor.game.gamedata.data.IGameData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 精灵：基本属性
 * 
 */
public class SpriteBasePropData implements IGameData
{
	public SpritePropType spritePropType = SpritePropType.HP;// 属性类别
	public SpriteQualityType spriteQualityType = SpriteQualityType.QUALITY_0;//精灵品质
	public int baseValue;// 基础值
	public int rate;// 属性成长率

	/**
	 * 读取数据
	 * 
	 * @throws IOException
	 * @param dtInput
	 */
	@Override
	public void load(DataInputStream dtInput) throws IOException
	{
		// The byte is the enum ordinal that save wrote, so reordering the SpritePropType or
		// SpriteQualityType constants changes the meaning of stored data.
		spritePropType = SpritePropType.values()[dtInput.readByte()];
		spriteQualityType = SpriteQualityType.values()[dtInput.readByte()];
		baseValue = dtInput.readInt();
		rate = dtInput.readInt();
	}

	/**
	 * 保存数据
	 * 
	 * @throws IOException
	 * @param dtOutput
	 */
	@Override
	public void save(DataOutputStream dtOutput) throws IOException
	{
		dtOutput.writeByte(spritePropType.ordinal());
		dtOutput.writeByte(spriteQualityType.ordinal());
		dtOutput.writeInt(baseValue);
		dtOutput.writeInt(rate);
	}	

	/**
	 * 列表显示, 如 "攻击力 蓝色 10+2"
	 */
	public String toString()
	{
		// With baseValue 10 and rate 2, the text ends in 10+2.
		return spritePropType + " " + spriteQualityType + " " + baseValue + "+" + rate;
	}
}
