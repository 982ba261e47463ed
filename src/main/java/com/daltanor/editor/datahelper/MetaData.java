/*
 * Keeps named string values in insertion order, and setting an existing name replaces its value in
 * place.
 */
package com.daltanor.editor.datahelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 数据元信息: 名称到字符串值
 * 
 */
public class MetaData {

	public Map<String, String> strData = new LinkedHashMap<String, String>();

	public void setStrData(String name, String value) {
		strData.put(name, value);
	}
}
