/*
 * Converts between IXmlElement objects and dom4j elements, and reads or writes whole XML files.
 * CreateElement and PutAttributes both go through the object's attribute map, so the map's keys
 * decide which attributes are written and read. PutAttributes also takes each value's Java type
 * from that map. ReadXml and WriteXml report failure by printing and returning null or false.
 */
package com.daltanor.editor.util.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

import com.daltanor.editor.common.IXmlElement;

/**
 * dom4j XML工具
 * 
 */
public class XmlUtil {

	/**
	 * 创建名为data的元素, 属性来自getAttributes()
	 */
	public static Element CreateElement(IXmlElement data) {
		Element element = DocumentHelper.createElement("data");
		for (Map.Entry<String, Object> en : data.getAttributes().entrySet()) {
			Object v = en.getValue();
			// dom4j drops an attribute whose value is null, so null map values are left out of the
			// element.
			element.addAttribute(en.getKey(), v == null ? null : v.toString());
		}
		return element;
	}

	/**
	 * 在parent下添加名为name的CDATA子元素
	 */
	public static Element createCDATAElement(Element parent, String name, String value) {
		Element element = parent.addElement(name);
		element.addCDATA(value);
		return element;
	}

	/**
	 * 读取元素的文本, 元素为null时返回""
	 */
	public static String getStringValueByCDATAElement(Element element) {
		if (element == null) {
			return "";
		}
		// getText returns the element's text, including its CDATA content.
		return element.getText();
	}

	/**
	 * 把元素的属性写回data, 值的类型同getAttributes()中的类型(Integer或String)
	 */
	public static void PutAttributes(IXmlElement data, Element element) {
		Map<String, Object> map = data.getAttributes();
		for (Map.Entry<String, Object> en : map.entrySet()) {
			String v = element.attributeValue(en.getKey());
			// An Integer entry is parsed, so "12" becomes 12. Any other type is replaced by the
			// raw string.
			if (en.getValue() instanceof Integer) {
				en.setValue(Integer.valueOf(v));
			} else {
				en.setValue(v);
			}
		}
		// The entries were changed in place, so the same map is handed back to the object.
		data.setAttributes(map);
	}

	/**
	 * 读取XML文件, 文件不存在或不是XML时返回null
	 */
	public static Document ReadXml(String fileName) {
		File f = new File(fileName);
		if (!f.exists()) {
			return null;
		}
		try {
			return new SAXReader().read(f);
		} catch (DocumentException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 以UTF-8格式写XML文件
	 */
	public static boolean WriteXml(Document doc, String fileName) {
		OutputFormat format = OutputFormat.createPrettyPrint();
		// The output is pretty-printed, with UTF-8 as both the declared and the written encoding.
		format.setEncoding("UTF-8");
		// FileOutputStream truncates an existing file, and try-with-resources closes it after the
		// flush.
		try (OutputStream out = new FileOutputStream(fileName)) {
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(doc);
			writer.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
