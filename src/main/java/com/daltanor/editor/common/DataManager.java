/*
 * Keeps a static registry of data groups: a table keyed by group id and a list in registration
 * order, both filled through addDataGroup from configuration attributes. Once all groups are
 * registered, init has each group load its index file. The lookup, creation and id methods find
 * the group by id and delegate to it, returning null for an unknown id. getData also asks the user
 * to pick a replacement when an entry is missing, and remembers that choice.
 */
package com.daltanor.editor.common;

import com.daltanor.editor.EditorConfig;
import com.daltanor.editor.data.text.TextData;
import com.daltanor.editor.util.Util;
import com.daltanor.editor.util.xml.simpleXML.SimpleAttributes;
import com.daltanor.editor.util.xml.simpleXML.StrUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * 装箱编辑器-数据管理器
 * 
 */
public class DataManager {

	public static Hashtable<String, DataGroup> dataGroups = new Hashtable<String, DataGroup>(); // 数据组Table
	public static Vector<DataGroup> dataGroupList = new Vector<DataGroup>(); // 数据组List
	/**
	 * Replacements the user picked in getData, keyed as gid + "_" + id, so a missing entry is
	 * asked about only once after a choice is made.
	 */
	private static Hashtable<String, BaseData> replaceDataMap = new Hashtable<String, BaseData>();
	
	/**
	 * 装载数据组配置信息
	 * @param attributes
	 */
	public static void loadDataGroupConfig(SimpleAttributes attributes) {
		String tmpGroupClass = attributes.getValue("class");
		String tmpGroupPrefix = attributes.getValue("prefix");
		// Entries lacking a class or prefix are skipped without any error.
		if (StrUtils.empty(tmpGroupClass) || StrUtils.empty(tmpGroupPrefix)) {
			return;
		}
		DataGroup dc = null;
		// grouptype 0, the fallback passed to parseint, uses the generic group. Any other value
		// loads a group class by name: class "item" with prefix "Item" gives
		// com.daltanor.editor.data.item.ItemDataGroup.
		int dataGroupType = StrUtils.parseint(attributes.getValue("grouptype"), 0);
		if (dataGroupType == 0) {
			dc = new DataGroup<BaseData>(attributes);
		} else {
			dc = (DataGroup) Util.loadClassByName("com.daltanor.editor.data." + tmpGroupClass + "."
					+ tmpGroupPrefix + "DataGroup");
			dc.init(attributes);
		}
		if (dc != null) {
			addDataGroup(dc);
		}
	}

	/**
	 * 获得所有组名字列表
	 * @return
	 */
	public static String[] getGroupNames() {
		// Names follow registration order, the same order getGroupIds uses, so index i of both
		// arrays refers to one group.
		String[] names = new String[dataGroupList.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = dataGroupList.get(i).groupName;
		}
		return names;
	}

	/**
	 * 获得所有组id列表
	 * @return
	 */
	public static String[] getGroupIds() {
		String[] ids = new String[dataGroupList.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = dataGroupList.get(i).groupId;
		}
		return ids;
	}

	/**
	 * 初始化所有数据组信息
	 * @return
	 */
	public static boolean init() {
		// Each group reads its index file in registration order; the method returns true in every
		// case.
		for (int i = 0; i < dataGroupList.size(); i++) {
			DataGroup dc = dataGroupList.get(i);
			dc.initBaseDataByIndexFile();
		}
		return true;
	}

	/**
	 * 添加数据组信息
	 * @param dg
	 */
	public static void addDataGroup(DataGroup dg) {
		// The first group registered under an id is kept and a later one with that id is dropped,
		// so the table and the list always hold the same groups.
		if (dataGroups.containsKey(dg.groupId)) {
			return;
		}
		dataGroups.put(dg.groupId, dg);
		dataGroupList.addElement(dg);
	}

	/**
	 * 根据gid获取数据组
	 * @param gid
	 * @return
	 */
	public static DataGroup getDataGroup(String gid) {
		return dataGroups.get(gid);
	}

	/**
	 * 向数据组gid添加数据bd
	 * @param gid
	 * @param bd
	 */
	public static void addData(String gid, BaseData bd) {
		DataGroup c = dataGroups.get(gid);
		if (c == null) {
			return;
		}
		c.addData(bd);
	}

	/**
	 * 获得数据组gid中所有数据
	 * @param gid
	 * @return
	 */
	public static Vector<BaseData> getDataList(String gid) {
		DataGroup c = dataGroups.get(gid);
		if (c == null) {
			return null;
		}
		return c.getDataList();
	}

	/**
	 * 获取gid组中数据编号id的数据
	 * @param gid 数据组id
	 * @param id 欲获取数据的数据编号
	 * @return
	 */
	public synchronized static BaseData getData(String gid, String id) {
		// These lookups are synchronized on the DataManager class, so the blocking dialogs below
		// hold that lock until the user answers.
		DataGroup c = dataGroups.get(gid);
		if (c == null) {
			return null;
		}
		BaseData bd = c.getData(id);
		
 		try {
 			String idAndName = bd.getId() + "_" + bd.getName();
		} catch (Exception e) {
			System.out.println("getData id error : [" + gid + "-" + id + "]");
			e.printStackTrace();
		}
		
		// When the group has no such entry, a remembered replacement for gid_id is tried first.
		// Otherwise the user is told and asked to pick one of the group's entries. A cancelled
		// choice caches nothing, so the prompt returns on the next call and null is returned.
		if (bd == null) {
			bd = replaceDataMap.get(gid + "_" + id);
			if (bd == null) {
				String message = "无法装载数据:类型[" + gid + "]-编号[" + id + "]"; 
		 		String title = "类型[" + gid + "]-编号[" + id + "]缺失";
		 		System.out.println(title);
				JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
				
				Vector<BaseData> dataList = getDataList(gid);
				bd = (BaseData)JOptionPane.showInputDialog(null, "请先择替换物体", "信息对话框", JOptionPane.INFORMATION_MESSAGE,
						null, dataList.toArray(), null);
				if (bd != null) {
					replaceDataMap.put(gid + "_" + id, bd);
				}
			}
		}
		return bd;
	}
	
	/**
	 * 获取gid组中数据编号id的数据
	 * @param gid 数据组id
	 * @param id 欲获取数据的数据编号
	 * @return
	 */
	public synchronized static BaseData getBaseData(String gid, String id) {
		// Same lookup as getData but without the replacement prompt; a missing entry yields null.
		DataGroup c = dataGroups.get(gid);
		if (c == null) {
			return null;
		}
		return c.getData(id);
	}

	/**
	 * 获取数据组gid中名字为nameId的数据
	 * @param gid 数据组id
	 * @param nameId 欲获取的数据名字信息
	 * @return
	 */
	public synchronized static BaseData getDataByName(String gid, int nameId) {
		DataGroup c = dataGroups.get(gid);
		if (c == null) {
			return null;
		}
		BaseData bd = c.getDataByName(nameId);
		// A missing name is reported in a dialog, but null is still returned to the caller.
		if (bd == null) {
			JOptionPane.showMessageDialog(
				null, 
				"无法装载数据:类型[" + gid + "]-名称[" + getTextById(nameId) + "]",
				"信息对话框",
				JOptionPane.ERROR_MESSAGE
			);
		}

		return bd;
	}
	
	public static String getTextById(int nameId){
		// Name ids are looked up in the "text" group by their decimal string form; null comes back
		// when no entry matches.
		DataGroup c = dataGroups.get("text");
		TextData data = (TextData) c.getData(String.valueOf(nameId));
		if (data == null) {
			return null;
		}
		return data.gameData.name;
	}
	
	/**
	 * 获取数据组gid中名字为nm的数据
	 * @param gid 数据组id
	 * @param nm 欲获取的数据名字编号列表
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public synchronized static <T extends BaseData> List<T> getDatasByName(String gid, int[] nm) {
		DataGroup c = dataGroups.get(gid);
		if (c == null) {
			return null;
		}
		List<T> bdList = new ArrayList<T>();
		// Names with no matching entry are skipped, so the list can be shorter than nm: three
		// names with one unknown give two items, in input order.
		for (int name : nm) {
			T bd = (T) c.getDataByName(name);
			if (bd != null) {
				bdList.add(bd);
			}
		}
		return bdList;
	}

	/**
	 * 获取数据组gid中一个新数据
	 * @param gid 数据组id
	 * @return
	 */
	public synchronized static BaseData newData(String gid) {
		DataGroup dc = dataGroups.get(gid);
		if (dc == null) {
			return null;
		}
		// Group "npc" with class id "Npc" gives com.daltanor.editor.data.npc.NpcData.
		String gclass = "com.daltanor.editor.data." + dc.groupId + "." + dc.groupClassId + "Data";
		return (BaseData) Util.loadClassByName(gclass);
	}
	
	public synchronized static String getNewDataId(String gid) {
		DataGroup gdata = dataGroups.get(gid);
		if (gdata == null) {
			return null;
		}
		// Proposes one past the group's largest id, e.g. a largest id of 57 gives "58".
		return String.valueOf(gdata.getMaxId() + 1);
	}

	/** 释放所有数据组所有数据锁定信息 */
	public static void releaseAllGroupDataLock() {
		// Locks exist only when editing against the database, so otherwise there is nothing to
		// release.
		if (!EditorConfig.useDataBase) {
			return;
		}

		Iterator<DataGroup> it = dataGroupList.iterator();
		DataGroup dg;
		while (it.hasNext()) {
			dg = it.next();
			dg.releaseAllDataLock();
		}
	}

}
