/*
 * Editor-side record wrapping TextGameData under type "text", converted to and from a three-column
 * spreadsheet row of id, name and text.
 */
package com.daltanor.editor.data.text;

import com.daltanor.editor.common.BaseData;
import com.daltanor.editor.common.DataManager;
import com.braletor.game.gamedata.data.TextGameData;

public class TextData extends BaseData<TextGameData>
{	
	
	public TextData()
	{
		super(new TextGameData());
		type = "text";
		this.dataGroup = DataManager.getDataGroup(type);
	}
	
	public String toString()
	{
		String s = super.toString();
		s += "(" + this.dataType + ")";
		return s;
	}

	@Override
	public String[] getExcelData()
	{
		String[] ss = { this.id,this.gameData.name,this.gameData.text };
		return ss;
	}
	
	/**
	 * Reverse of getExcelData; ss needs at least three entries, and a missing gameData is created
	 * before it is filled.
	 */
	public void setExcelData(String[] ss)
	{
		this.id = ss[0];
		if(this.gameData == null)
		{
			this.gameData = new TextGameData();
		}
		this.gameData.name = ss[1];
		this.gameData.text = ss[2];
	}

}
