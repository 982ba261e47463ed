/*
 * Parses a file with SAX and hands each start tag's qualified name and wrapped attributes to the
 * callback, in document order. End tags and text are ignored. A parse error is printed only after
 * any callbacks already made, so the callback may have seen only part of the file.
 */
package com.daltanor.editor.util.xml.simpleXML;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <h3>简单XML读取器</h3>
 * <p>用SAX读取文件, 每个元素开始时交给ISimpleXmlSupport.readXmlData</p>
 * 
 */
public class SimpleXmlParser {

	/**
	 * 读取文件file, 出错时只打印
	 */
	public static void parseXmlFramFile(String file, final ISimpleXmlSupport support) {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new java.io.File(file), new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					support.readXmlData(qName, new SimpleAttributes(attributes));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
