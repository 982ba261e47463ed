/*
 * Holds one kind of editor data: its settings from a datagroup configuration node, the loaded
 * records in a table keyed by id plus a list in insertion order, and an index.txt file in the
 * group folder with one tab-separated line per record. initBaseDataByIndexFile builds records from
 * that file and then marks the ones also found in the database, and saveIndexFile writes the list
 * back in the same order. After a record is saved, onDataSaved stamps it with the editing user,
 * time and editor build, and refreshes the group panel.
 */
package com.daltanor.editor.common;

import com.daltanor.editor.EditorConfig;
import com.daltanor.editor.XEditor;
import com.daltanor.editor.database.BaseConnectionPool;
import com.daltanor.editor.util.Util;
import com.daltanor.editor.util.xml.simpleXML.SimpleAttributes;
import com.braletor.game.editor.ResourceType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 数据组: 一类数据的配置、数据集合及索引文件
 * 
 */
public class DataGroup<T extends BaseData> {

	public String groupId; // 组id, 如 "text"
	public String groupClassId; // 类名前缀, 如 "Text"
	public String groupName; // 组名
	public String fileSuffix; // 数据文件后缀
	public int resourceType; // 资源类型(ResourceType序号)
	public String groupPath; // 数据目录, 以分隔符结尾
	public GroupPanel groupPanel; // 组面板

	/**
	 * The table and the list hold the same records; addData is the only method here that adds to
	 * them.
	 */
	private Hashtable<String, T> dataTable = new Hashtable<String, T>();
	private Vector<T> dataList = new Vector<T>();

	public DataGroup() {
	}

	public DataGroup(SimpleAttributes attributes) {
		init(attributes);
	}

	/** 从配置的datagroup节点初始化 */
	public void init(SimpleAttributes attributes) {
		groupId = attributes.getValue("class");
		groupClassId = attributes.getValue("prefix");
		groupName = attributes.getValue("name");
		fileSuffix = attributes.getValue("suffix");
		// restype must name a ResourceType constant, or valueOf throws; its ordinal is the
		// resourceType number used in database queries.
		resourceType = ResourceType.valueOf(attributes.getValue("restype")).ordinal();
		// The folder is the group id under EditorConfig.dataPath, created if it is missing; for
		// group "text" it is dataPath/text plus a trailing separator.
		File dir = new File(EditorConfig.dataPath, groupId);
		dir.mkdirs();
		groupPath = dir.getPath() + File.separator;
	}

	public void addData(T bd) {
		// The list gains a record only when its id was not already in the table; a repeated id
		// replaces only the table's entry.
		if (dataTable.put(bd.id, bd) == null) {
			dataList.addElement(bd);
		}
	}

	public T getData(String id) {
		return dataTable.get(id);
	}

	public T getDataByName(int nameId) {
		// This is a linear scan in list order that returns the first record with that name id, or
		// null.
		for (T bd : dataList) {
			if (bd.nameId == nameId) {
				return bd;
			}
		}
		return null;
	}

	public Vector<T> getDataList() {
		return dataList;
	}

	public boolean isDataExist(String id) {
		return dataTable.containsKey(id);
	}

	/** 新建一个本组数据, 尚未加入本组 */
	@SuppressWarnings("unchecked")
	public T newData() {
		T bd = (T) DataManager.newData(groupId);
		bd.dataGroup = this;
		return bd;
	}

	/**
	 * An empty group gives 0; for example, records with int ids 3, 12 and 7 give 12.
	 */
	public int getMaxId() {
		int max = 0;
		for (T bd : dataList) {
			max = Math.max(max, bd.getIntId());
		}
		return max;
	}

	private String getIndexFileName() {
		return groupPath + "index.txt";
	}

	/** 保存索引文件, 每条数据一行 */
	public void saveIndexFile() {
		StringBuilder sb = new StringBuilder();
		// Each line ends with a newline and the lines follow list order, so a reload rebuilds the
		// list in the same order.
		for (T bd : dataList) {
			sb.append(bd.getIndexString()).append("\n");
		}
		Util.saveFile(getIndexFileName(), sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** 读取索引文件, 初始化本组数据 */
	public void initBaseDataByIndexFile() {
		byte[] bs = Util.loadFile(getIndexFileName());
		if (bs == null) {
			return;
		}
		// Blank lines are skipped. Each other line is split on tabs and given to a new record, and
		// initByIndexFile must set the id, because addData keys by it.
		for (String line : new String(bs, StandardCharsets.UTF_8).split("\n")) {
			if (line.trim().isEmpty()) {
				continue;
			}
			T bd = newData();
			bd.initByIndexFile(this, line.split("\t"));
			addData(bd);
		}
		// This runs only when the index file exists; without a database connection it returns at
		// once.
		readDBVersions();
	}

	/** 使用数据库时, 库中已有的数据记下在库及其库中版本 */
	private void readDBVersions() {
		// Rows whose resourceId matches no loaded record are skipped, and records with no row keep
		// their default db_version. Errors are printed, and the connection is always closed.
		Connection conn = BaseConnectionPool.getConnection();
		if (conn == null) {
			return;
		}
		try {
			PreparedStatement pstat = conn.prepareStatement(
					"SELECT resourceId,gd_version FROM t_game_resource_data WHERE resourceType=?");
			pstat.setInt(1, resourceType);
			ResultSet rs = pstat.executeQuery();
			while (rs.next()) {
				T bd = getData(rs.getString("resourceId"));
				if (bd != null) {
					bd.isInDB = 1;
					bd.db_version = rs.getInt("gd_version");
				}
			}
			rs.close();
			pstat.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 数据保存后记录编辑人、时间及版本, 并刷新组面板 */
	public void onDataSaved(BaseData bd) {
		// With no logged-in user (the database is off), edits are stamped with user id -1 and a
		// fixed offline name.
		if (XEditor.user == null) {
			bd.lastEditUserId = -1;
			bd.lastEditUserName = "离线用户";
		} else {
			bd.lastEditUserId = XEditor.user.id;
			bd.lastEditUserName = XEditor.user.name;
		}
		bd.lastEditorDateTime = new Timestamp(System.currentTimeMillis());
		bd.lastEditorVersion = EditorConfig.VERSION_BUILD;
		// groupPanel is null until XEditor.initialize assigns it.
		if (groupPanel != null) {
			groupPanel.updateView();
		}
	}

	/** 释放本用户对本组数据的所有锁定 */
	public void releaseAllDataLock() {
		// releaseLock is called on every record, whether or not it is locked.
		for (T bd : dataList) {
			bd.releaseLock();
		}
	}

	public String toString() {
		return groupName;
	}
}
