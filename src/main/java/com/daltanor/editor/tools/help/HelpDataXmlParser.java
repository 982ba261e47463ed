/*
 * Reads a help XML file with SAX and turns each help element into a HelpData entry keyed by its id
 * attribute. The attributes of each tip inside a help are joined as x,y,dir,content and appended
 * to that help's description, with tips separated by '#'. A stack of open help ids tracks nesting,
 * so each nested help gets the enclosing help's id as its parent. Parsing runs in the file-taking
 * constructors, and dealWithSql then writes every collected entry through HelpImportDBManager.
 */
package com.daltanor.editor.tools.help;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * 帮助xml文档解析
 */
public class HelpDataXmlParser extends DefaultHandler {

	/** 需要解析的xml文档句柄 */
	private File file = null;

	/**
	 * Id of the enclosing help, taken from the stack when a nested help closes.
	 */
	private int parentId;

	private int tipPid;

	/**
	 * Entries keyed by id attribute; a repeated id replaces the earlier entry, and iteration order
	 * is not document order.
	 */
	private Map<Integer, HelpData> map = new Hashtable<Integer, HelpData>();

	/**
	 * Stack of ids of open help elements; the last one is the current help. For <help id="1"><help
	 * id="2"> it holds [1, 2].
	 */
	private List<Integer> list = new ArrayList<Integer>();

	/** Set once the whole file has been parsed; dealWithSql writes nothing without it. */
	private boolean parsed = false;

	/**
	 * Sets no file and does not parse, so parsed stays false and dealWithSql returns false.
	 */
	public HelpDataXmlParser() {

	}

	public HelpDataXmlParser(String fileName) {
		this.file = new File(fileName);
		// Parsing runs in the constructor; parse and I/O errors are printed, and dealWithSql then
		// writes nothing and returns false.
		init();
	}

	public HelpDataXmlParser(String filePath, String fileName) {
		this.file = new File(filePath, fileName);
		init();
	}

	public HelpDataXmlParser(File file) {
		this.file = file;
		init();
	}

	public void init() {
		try (FileInputStream in = new FileInputStream(file)) {
			// External general and parameter entities are switched off before parsing starts.
			XMLReader reader = XMLReaderFactory.createXMLReader();
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setContentHandler(this);
			InputSource source = new InputSource(in);
			reader.parse(source);
			// Reached only when parse returns without throwing.
			parsed = true;
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {

		if ("helps".equalsIgnoreCase(name)) {
		}

		if ("help".equalsIgnoreCase(name)) {
			HelpData helpData = new HelpData();
			// The id attribute must be an integer; a missing or non-numeric id throws
			// NumberFormatException, which init does not catch, so it leaves the constructor.
			Integer pid = new Integer(attributes.getValue("id")); //$NON-NLS-1$ //PKId
			String helpName = attributes.getValue("name"); //$NON-NLS-1$ //name
			helpData.setPKId(pid);
			helpData.setName(helpName == null ? "" : helpName); //$NON-NLS-1$
			map.put(pid, helpData);
			list.add(pid);
		}

		if ("tip".equalsIgnoreCase(name)) { //$NON-NLS-1$
			// A tip always belongs to the innermost open help; a tip outside any help makes
			// list.get(-1) throw.
			tipPid = list.get(list.size() - 1);// 当前的pid
			HelpData helpData = map.get(tipPid);
			String x = attributes.getValue("x"); //$NON-NLS-1$
			String y = attributes.getValue("y"); //$NON-NLS-1$
			String dir = attributes.getValue("dir"); //$NON-NLS-1$
			String content = attributes.getValue("content"); //$NON-NLS-1$
			// A missing attribute is joined as the text "null". With x=10, y=20, dir=left and
			// content=Hi this gives "10,20,left,Hi".
			String parameter = x + "," + y + "," + dir + "," + content; //$NON-NLS-1$
			helpData.setDescription(helpData.getDescription() + parameter);
		}

	}

	@Override
	public void endElement(String uri, String localName, String name) {

		if ("helps".equalsIgnoreCase(name)) {
		}
		// help节点
		if ("help".equalsIgnoreCase(name)) {
			// Only nested help elements get a parent id; every entry loses the trailing '#'.
			tipPid = list.get(list.size() - 1);// 当前的pid
			HelpData helpData = map.get(tipPid);
			// A top-level help keeps the parent id that HelpData holds by default.
			if (list.size() > 1) {
				parentId = list.get(list.size() - 2);
				helpData.setParentId(parentId);
			}
			// With two tips the description "a,b,c,d#e,f,g,h#" becomes "a,b,c,d#e,f,g,h".
			if (!helpData.getDescription().trim().isEmpty())
				// 除去末尾的#号
				helpData.setDescription(helpData.getDescription().substring(0,
						helpData.getDescription().length() - 1));
			// Pops the closed help so an outer help becomes current again.
			list.remove(list.size() - 1);
		}
		// tip节点
		if ("tip".equalsIgnoreCase(name)) {
			tipPid = list.get(list.size() - 1);// 当前的pid
			HelpData helpData = map.get(tipPid);
			// Ends each tip with '#', which separates it from the next tip.
			helpData.setDescription(helpData.getDescription() + "#"); //$NON-NLS-1$
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
	}

	@Override
	public void startDocument() {
	}

	/**
	 * 帮助数据入库
	 * @return
	 */
	public boolean dealWithSql() {
		if (!parsed)
			return false;
		boolean flag = true;
		int index = 0;
		HelpImportDBManager manager = new HelpImportDBManager();
		// Every entry is written even after a failure; the result is false if any write fails.
		for (Map.Entry<Integer, HelpData> me : map.entrySet()) {
			HelpData helpData = me.getValue();
			if (!manager.insertXmlIntoDB(helpData))
				flag = false;
			System.out.println(index++ + "\t" + helpData.toString());
		}
		return flag;
	}

}
