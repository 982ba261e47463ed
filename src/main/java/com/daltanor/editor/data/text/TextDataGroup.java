/*
 * Loads the text group from its index as the base class does, then opens every record's text so
 * names can be looked up by id right after startup.
 */
package com.daltanor.editor.data.text;

import com.daltanor.editor.common.DataGroup;

/**
 * 文字数据组: 启动时读入所有文字, 供按编号取名字
 * 
 */
public class TextDataGroup extends DataGroup<TextData> {

	@Override
	public void initBaseDataByIndexFile() {
		super.initBaseDataByIndexFile();
		for (TextData data : getDataList()) {
			data.openForText();
		}
	}
}
