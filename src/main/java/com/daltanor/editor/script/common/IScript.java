/*
 * Contract for a runnable script: a display name, and an eval that reports success.
 */
package com.daltanor.editor.script.common;

public interface IScript
{
	public String getName();
	public boolean eval();
}
