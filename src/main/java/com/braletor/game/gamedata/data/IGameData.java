package com.braletor.game.gamedata.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Implementations must read in load exactly the fields, order and byte widths that save writes.
 */
public interface IGameData
{
	/**
	 * 读取数据
	 * 
	 * @throws IOException
	 * @param dtInput
	 */
	public void load(DataInputStream dtInput) throws IOException;

	/**
	 * 保存数据
	 * 
	 * @throws IOException
	 * @param dtOutput
	 */
	public void save(DataOutputStream dtOutput) throws IOException;
}
