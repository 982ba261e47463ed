package com.daltanor.editor.common;

import java.util.Vector;

/**
 * Implemented by panels that list T items and name their filter types.
 */
public interface IDataFilter<T extends BaseData> {

	/**
	 * 获得面板中所有的数据信息
	 * @param index 
	 * @return 组面板中所有数据集合
	 */
	public Vector<T> getDataList(int index);
	
	/**
	 * 获取本面板数据类型
	 * @return 数据类型列表
	 */
	public abstract String[] getFilterTypes();
}
