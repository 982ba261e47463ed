package com.braletor.game.constants;

/**
 * Result of installing a card; every constant except SUCCESS names why installing stopped.
 */
public enum InstallOutFitResultType
{
	/**安装成功*/
	SUCCESS,
	/**卡槽中不存在该卡*/
	NOT_FOUND,
	/**卡片等级限制*/
	LEVEL_LIMIT,
	/**该位置无队伍*/
	DECK_NOT_FOUND,
	/**mp不足*/
	NOT_ENOUGH;
}
