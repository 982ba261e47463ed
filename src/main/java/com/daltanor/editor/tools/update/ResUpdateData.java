/*
 * Holds one resource update record: a primary key, resource type and id, a data id, a text id for
 * its name, a timestamp version, and action and residence flags that both start at 0. The class
 * has only plain getters and setters apart from toString. toString resolves the name through
 * DataManager.getTextById.
 */
package com.daltanor.editor.tools.update;

import com.daltanor.editor.common.DataManager;

import java.sql.Timestamp;

public class ResUpdateData {
	
	private int PKId;
	private byte resType;
	private int resId;
	private String dataId;
	private int dataNameId;
	private Timestamp version;
	/**
	 * Starts at 0 until setActionType is called; toString prints it as the last field.
	 */
	private byte actionType = 0;
	private byte isResidence = 0;

	public int getPKId() {
		return PKId;
	}

	public void setPKId(int id) {
		PKId = id;
	}

	public byte getResType() {
		return resType;
	}

	public void setResType(byte resType) {
		this.resType = resType;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public int getDataNameId() {
		return dataNameId;
	}

	public void setDataNameId(int dataNameId) {
		this.dataNameId = dataNameId;
	}

	public Timestamp getVersion() {
		return version;
	}

	public void setVersion(Timestamp version) {
		this.version = version;
	}

	/**
	 * The leading CRLF makes each record start on its own line when several are printed together.
	 * The string lists type, id, data id, resolved name, version and action, in that order; PKId
	 * and isResidence are left out.
	 */
	public String toString() {
		return "\r\n" + resType + " " + resId + " " + dataId + " "
				+ DataManager.getTextById(dataNameId) + " " + version + " "
				+ actionType;
	}

	public byte getActionType() {
		return actionType;
	}

	public void setActionType(byte actionType) {
		this.actionType = actionType;
	}

	public byte getIsResidence() {
		return isResidence;
	}

	public void setIsResidence(byte isResidence) {
		this.isResidence = isResidence;
	}
	
}
