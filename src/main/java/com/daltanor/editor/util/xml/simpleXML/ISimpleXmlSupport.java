package com.daltanor.editor.util.xml.simpleXML;

/**
 * <h3>SimpleXMLBean支持接口</h3>
 * <p> <p>说明：</p>
 * <p>实现此接口的对象，具备简单XML读取能力。</p>
 * 
 */
public interface ISimpleXmlSupport {

	/**
	 * 
	 * <p></p> <p>读取当前元素的节点数据</p>
	 *
	 * @param elementName
	 * @param attributes
	 */ 
	public void readXmlData(String elementName,SimpleAttributes attributes);
	
}
