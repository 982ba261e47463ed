/*
 * One hook that turns a sheet's grid of string cells into another grid.
 */
package com.daltanor.editor.tools.excel;

public interface ISheetDataFilter {
	
	public String[][] filter(String[][] sheetData); 
	
}
