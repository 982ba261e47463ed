/*
 * Contract for objects backed by a dom4j Document and an XML file, with export and import.
 */
package com.daltanor.editor.common;

import org.dom4j.Document;

/**
 * doc对象必备接口
 * 
 */
public interface IXmlDocument {

	public Document getDocument();
	public String getXmlFileName();
	
	public boolean exportXml();
	public boolean importXml();
	
}
