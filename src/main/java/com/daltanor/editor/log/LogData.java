/*
 * Holds one edit-log entry as public mutable fields, all set by the constructor; toString joins
 * every field except dataId into one line.
 */
package com.daltanor.editor.log;

public class LogData
{
	public int userID;
	public String table;
	public String tableName;
	public String action;
	public int recordID;
	public String recordName;
	public String dataId;
	
	public LogData(int user, String table, String tableName, String action, int recordID, String recordName, String dataId)
	{
		this.userID = user;
		this.table = table;
		this.tableName = tableName;
		this.action = action;
		this.recordID = recordID;
		this.recordName = recordName;
		this.dataId = dataId;
	}
	
	@Override
	public String toString()
	{
		// Example: 3, "item", "Items", "edit", 7, "Sword" gives "3-item:Items edit Id=7,Sword".
		return userID + "-" + table + ":" + tableName + " " + action + " Id=" + recordID + "," + recordName;
	}
}
