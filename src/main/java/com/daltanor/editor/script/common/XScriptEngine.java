/*
 * A lazily built singleton holds one Nashorn engine that evaluates script files in turn, so global
 * definitions from one script stay visible to the scripts run after it.
 */
package com.daltanor.editor.script.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.script.ScriptEngine;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

/**
 * 脚本引擎：在 Nashorn JavaScript 引擎中执行脚本文件。
 */
public class XScriptEngine
{
	private static XScriptEngine instance;
	
	private ScriptEngine engine = new NashornScriptEngineFactory().getScriptEngine();
	
	/**
	 * synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized XScriptEngine getInstance()
	{
		if (instance == null)
		{
			instance = new XScriptEngine();
		}
		return instance;
	}
	
	/**
	 * Evaluates the UTF-8 file; script errors propagate to the caller.
	 */
	public void runScript(File f) throws Exception
	{
		// The file is decoded as UTF-8 whatever the platform default is.
		Reader reader = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8);
		try
		{
			engine.eval(reader);
		}
		finally
		{
			// The finally block closes the file even when eval throws.
			reader.close();
		}
	}
}
