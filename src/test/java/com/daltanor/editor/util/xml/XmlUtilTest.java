package com.daltanor.editor.util.xml;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * importXmlFile fails cleanly when ReadXml gives null: a missing file, or a file that is not XML.
 */
public class XmlUtilTest {

	@TempDir
	Path tmp;

	@Test
	public void readXmlErrors() throws Exception {
		assertNull(XmlUtil.ReadXml(tmp.resolve("none.xml").toString()));
		Path bad = Files.writeString(tmp.resolve("bad.xml"), "not xml");
		assertNull(XmlUtil.ReadXml(bad.toString()));
	}
}
