/*
 * Describes one Excel import: a replaceable source file, the target table name, a field grid and a
 * sheet filter.
 */
package com.daltanor.editor.tools.excel2db.template;

import com.daltanor.editor.tools.excel.ISheetDataFilter;

import java.io.File;

public interface ExcelDataTemplate {

	public File getExcelFile();

	public void setExcelFile(File excelFile);

	public String getTableName();

	public String[][] getFields();

	public ISheetDataFilter getSheetDataFilter();

}
