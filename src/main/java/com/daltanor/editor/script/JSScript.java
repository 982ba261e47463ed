/*
 * Lets the user pick a .js file in a dialog and runs it through the shared XScriptEngine,
 * reporting success as a boolean.
 */
package com.daltanor.editor.script;

import com.daltanor.editor.script.common.IScript;
import com.daltanor.editor.script.common.XScriptEngine;
import com.daltanor.editor.util.Util;

import java.io.File;

public class JSScript implements IScript
{
	@Override
	public String getName()
	{
		return "JavaScript文件";
	}
	
	@Override
	public boolean eval()
	{
		File f = Util.openSelectFileDialog("JavaScript文件", "js");
		if (f == null)
		{
			return false;
		}
		try {
			XScriptEngine.getInstance().runScript(f);
			return true;
		}
		catch (Exception ex)
		{
			// Failures are printed, not rethrown, so callers only see false.
			ex.printStackTrace();
			return false;
		}
	}
}
