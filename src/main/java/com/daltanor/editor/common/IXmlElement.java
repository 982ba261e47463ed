/*
 * Contract for objects bound to a dom4j Element that expose their state as an attribute map.
 */
package com.daltanor.editor.common;

import java.util.Map;

import org.dom4j.Element;

/**
 * element必备方法接口
 * 
 */
public interface IXmlElement {
	
	public Element getElement();
	public void setElement(Element element);
	
	public Map<String, Object> getAttributes();
	public void setAttributes(Map<String, Object> data);
	
}
