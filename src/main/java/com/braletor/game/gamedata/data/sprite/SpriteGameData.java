/*
 * Holds a sprite's list of base-property records and streams it as a short count followed by each
 * record, whose own load and save do the per-record encoding.
 */
package com.braletor.game.gamedata.data.sprite;

import com.braletor.game.gamedata.data.IGameData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 精灵数据
 * 
 */
public class SpriteGameData implements IGameData
{
	public List<SpriteBasePropData> basePropList = new ArrayList<SpriteBasePropData>();// 基本属性

	@Override
	public void load(DataInputStream dtInput) throws IOException
	{
		// The count comes first, then each record's 10 bytes.
		basePropList.clear();
		// The list was cleared above, so reloading replaces any earlier records, and a count of
		// zero leaves the list empty.
		int size = dtInput.readShort();
		for (int i = 0; i < size; i++)
		{
			SpriteBasePropData data = new SpriteBasePropData();
			data.load(dtInput);
			basePropList.add(data);
		}
	}

	@Override
	public void save(DataOutputStream dtOutput) throws IOException
	{
		// writeShort keeps the low 16 bits of the size, matching the readShort that load uses for
		// the count.
		dtOutput.writeShort(basePropList.size());
		for (SpriteBasePropData data : basePropList)
		{
			data.save(dtOutput);
		}
	}
}
