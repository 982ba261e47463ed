package com.daltanor.editor.common;

import java.util.Map;

/**
 * 使用该接口表明游戏数据有引用的关联数据
 * 
 */
public interface ILinkData {
	
	/**
	 * 获取游戏数据所引用的关联数据
	 * 
	 * @return 关联数据集合
	 */
	public Map<String, LinkData> getLinkDataMap();
}
