/*
 * Editor-side record wrapping a new SpriteGameData under type "sprite", with its data group looked
 * up by that type; its spreadsheet row holds id and nameId.
 */
package com.daltanor.editor.data.sprite;

import com.daltanor.editor.common.BaseData;
import com.daltanor.editor.common.DataManager;
import com.braletor.game.gamedata.data.sprite.SpriteGameData;

public class SpriteData extends BaseData<SpriteGameData>
{
	public SpriteData()
	{
		super(new SpriteGameData());
		type = "sprite";
		this.dataGroup = DataManager.getDataGroup(type);
	}
	
	public String toString()
	{
		String s = super.toString();
		s += "(" + this.dataType + ")";
		return s;
	}
	
	public String[] getExcelData()
	{
		String[] ss = { this.id, String.valueOf(this.nameId) };
		return ss;
	}
	
	
}
