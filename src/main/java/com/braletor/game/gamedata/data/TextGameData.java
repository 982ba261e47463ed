/*
 * Holds a named piece of text and streams it as two UTF strings, name then text, so load reads
 * back exactly what save wrote.
 */
package com.braletor.game.gamedata.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 文字数据
 * 
 */
public class TextGameData implements IGameData
{
	public String name = ""; // 名字
	public String text = ""; // 文字内容

	@Override
	public void load(DataInputStream dtInput) throws IOException
	{
		name = dtInput.readUTF();
		text = dtInput.readUTF();
	}

	@Override
	public void save(DataOutputStream dtOutput) throws IOException
	{
		dtOutput.writeUTF(name);
		dtOutput.writeUTF(text);
	}
}
