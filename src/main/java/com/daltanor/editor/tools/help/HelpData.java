/*
 * A plain bean for one help record, holding id, name, parent id, type and description behind
 * getters and setters. Fields start at zero or null, except description. toString lists every
 * field on one line, for display or logging.
 */
package com.daltanor.editor.tools.help;

/**
 * 帮助数据：一行 t_game_help
 */
public class HelpData {

	private int PKId;
	private String name;
	/** tips are appended to it, so it starts empty */
	private String description = "";
	private int parentId;
	private int type;

	public int getPKId() {
		return PKId;
	}

	public void setPKId(int pKId) {
		PKId = pKId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "PKId=" + PKId + ", name=" + name + ", parentId=" + parentId + ", type=" + type
				+ ", description=" + description;
	}
}
