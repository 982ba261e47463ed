/*
 * Abstract base for one editable game-data record that wraps a typed IGameData payload, with three
 * byte buffers kept beside it. saveData serializes the payload into editorData, and loadData reads
 * it back; the buffers are stored as local files named fileName plus "x", fileName alone, and
 * fileName plus "s". open and close keep a reference count: the first open reads and deserializes
 * the editor file, and the last close drops the buffers and closes every linked record cached by
 * getObjectData. A database row in t_game_resource_data, keyed by resourceId and resourceType,
 * mirrors the record, and the local version is compared with db_version before submitting. Edit
 * locks go to a separate lock table, and the same fields are also exchanged as XML, CSV, Excel
 * cells and tab-separated index-file lines.
 */
package com.daltanor.editor.common;

import com.daltanor.editor.EditorConfig;
import com.daltanor.editor.XEditor;
import com.daltanor.editor.data.text.TextData;
import com.daltanor.editor.database.BaseConnectionPool;
import com.daltanor.editor.datahelper.IRuntimeDataHelper;
import com.daltanor.editor.datahelper.MetaData;
import com.daltanor.editor.datahelper.ParamList;
import com.daltanor.editor.util.Util;
import com.daltanor.editor.util.xml.XmlUtil;
import com.braletor.game.gamedata.data.IGameData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import jxl.Cell;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.tree.DefaultDocument;

public abstract class BaseData<T extends IGameData> extends AbstractEditableData implements IXmlElement, ILinkData {

	/**
	 * Base path groupPath + id + "." + fileSuffix; save, open and db_load add "x" for the editor
	 * file and "s" for the server file, and use it unchanged for the client file.
	 */
	public String fileName;
	/**
	 * Group type used by getKey and by getObjectData's self-match; the value "text" makes the
	 * display methods cast this to TextData.
	 */
	public String type = "base"; // 数据类型
	public int preload = 0; // 是否默认加载数据
	public int preloadOrder = 0; // 默认加载数据顺序
	public int openFlag = 1; // 数据开放状态位(2:删除)

	/**
	 * Cleared by release; nothing else here writes it.
	 */
	public String initInfo = "";

	/**
	 * Serialized payload: a 4-byte id, a 4-byte nameId, then gameData's own bytes, as written by
	 * saveData and skipped again by loadData.
	 */
	public byte[] editorData; // 编辑器数据
	/**
	 * Left null by the base saveClientData, in which case save writes no client file.
	 */
	public byte[] clientData;
	/**
	 * The base saveServerData points this at the same array as editorData, so the server file then
	 * holds the editor bytes.
	 */
	public byte[] serverData;
	
	/**
	 * Supplies groupPath, fileSuffix and resourceType, so it must be set by init, initByIndexFile
	 * or copyDataTo before files or database rows are touched.
	 */
	public DataGroup dataGroup;
	/**
	 * Number of outstanding open calls; isOpen is true while this is above zero, and close resets
	 * it to 0 when it falls to zero or below.
	 */
	public int refNum = 0; // 引用计数
	/**
	 * Linked records that this one has opened, keyed by groupType followed directly by the id, for
	 * example "item" and "12" give "item12"; each entry is closed once in release.
	 */
	public Hashtable<String, BaseData> objectDatas = new Hashtable<String, BaseData>();

	// 自动生成数据
	public int geneType = 0; // 0:正常数据,1:遗传依赖数据
	public int packDataId = -1;
	/**
	 * Read from and written back to the gd_description column.
	 */
	public String checkOutText;

	/**
	 * Only the payload is set here; id, group and file name come later from init, initByIndexFile
	 * or setId.
	 */
	public BaseData(T data) {
		gameData = data;
	}

	public final int getResourceType() {
		return dataGroup.resourceType;
	}

	/**
	 * For example, type "item" and id "12" give "item_12".
	 */
	public final String getKey() {
		return type + "_" + id;
	}
	public final String getTABString() {
		return id + "\t" + nameId + "\t" + dataType;
	}

	/**
	 * Copies from the default version type with isChange false; the base updateVersionData always
	 * returns false, so nothing changes unless a subclass overrides it.
	 */
	public boolean updateVersionDataFromDefault(int versionType, int updateType) {
		return updateVersionData(EditorConfig.VERSION_DEFAULT_TYPE,
				versionType, updateType, false);
	}

	public boolean updateVersionData(int fromVersionType, int toVersionType,
			int updateType, boolean isChange) {
		return false;
	}

	/**
	 * Hashes editorData as it stands, so the result reflects the last saveData or the last file or
	 * database read.
	 */
	public final String getMD5() {
		return Util.MD5(editorData);
	}

	public void updateAllVersionDataFromDefault(){
		updateVersionDataFromDefault(0, 0);
	}
	
	/**
	 * The base returns null; a subclass that supports copying overrides this.
	 */
	public BaseData duplicate() {
		return null;
	}

	public final String getId() {
		return id;
	}

	/**
	 * The three isMatch overloads never match in the base class.
	 */
	public boolean isMatch(Hashtable<String, Object> param) {
		return false;
	}

	public boolean isMatch(ParamList params) {
		return false;
	}

	public boolean isMatch(Object param) {
		return false;
	}

	/**
	 * dataid is always "0" here, and name is the numeric nameId written as text, not the resolved
	 * name.
	 */
	public void exportMetaData(MetaData metadata) { // 导出元信息
		if (metadata != null) {
			metadata.setStrData("id", id);
			metadata.setStrData("dataid", "0");
			metadata.setStrData("name", String.valueOf(nameId));
			metadata.setStrData("desc", description);
		}
	}

	/**
	 * Looks up a linked record: a self-match returns this, a cached entry is returned as is, and
	 * otherwise DataManager is asked. A record found there is cached and opened once, so the
	 * release of this record balances that open. If the returned record carries a different id
	 * than requested, this record is marked modified. Null arguments or an unknown id yield null
	 * without caching.
	 */
	public final BaseData getObjectData(String groupType, String id) {
		if ((groupType == null) ||  (id == null)) {
			return null;
		}
		if (type.equals(groupType) && this.id.equals(id)) {
			return this;
		}
		String tmpKey = groupType + id; 
		BaseData bd = objectDatas.get(tmpKey);
		if (bd == null) {
			bd = DataManager.getData(groupType, id);
			if (bd != null) {
				objectDatas.put(tmpKey, bd);
				bd.open();
				if (!bd.id.equals(id)) { // id变动
					markModified();
				}
			}
		}
		return bd;
	}
	/**
	 * Converts the int id to its decimal text, so 12 becomes "12".
	 */
	public final BaseData getObjectData(String groupType, int id) {
		return getObjectData(groupType, "" + id);
	}

	/**
	 * Resolves by name id through DataManager, then caches and opens the record only on first
	 * sight; a record already cached is returned without another open.
	 */
	public final BaseData getObjectDataByName(String groupType, int nameId) {
		BaseData bd = DataManager.getDataByName(groupType, nameId);
		if (bd == null) {
			return null;
		}
		String tmpKey = groupType + bd.id;
		if (!objectDatas.containsKey(tmpKey)) {
			objectDatas.put(tmpKey, bd);
			bd.open();
		}
		return bd;
	}

	public final String getFileSuffix() {
		return dataGroup.fileSuffix;
	}

	/**
	 * Rebuilds fileName from the group path and suffix, for example groupPath "data/item/", id
	 * "12" and suffix "dat" give "data/item/12.dat".
	 */
	public boolean init(DataGroup group, String id) {
		this.dataGroup = group;
		this.isNew = false;
		this.id = id;
		this.fileName = dataGroup.groupPath + id + "." + dataGroup.fileSuffix;
		return true;
	}

	/** 释放 */
	public final void release() {
		// Subclass cleanup runs first, then the linked records are closed from a snapshot array
		// taken before the table is cleared.
		releaseData();
		int size = objectDatas.size();
		BaseData[] datas = new BaseData[size];
		objectDatas.values().toArray(datas);
		for (int i = 0; i < size; i++) {
			datas[i].close();
		}
		objectDatas.clear();
		initInfo = "";
	}

	/** 设置新id */
	public final void setId(String mid) {
		id = mid;
		// Without a group, no path can be built, so fileName becomes empty.
		if (dataGroup == null) {
			fileName = "";
			return;
		}
		fileName = dataGroup.groupPath + id + "." + dataGroup.fileSuffix;
	}

	/** 复制编辑数据 */
	public final void copyEditorDataTo(BaseData bd) {
		// Allocates a fresh array so the two records never share one buffer; a null source leaves
		// the target's editorData untouched.
		if (editorData != null) {
			int size = editorData.length;
			bd.editorData = new byte[size];
			System.arraycopy(editorData, 0, bd.editorData, 0, size);
		}
	}

	/** 复制数据 */
	public final void copyDataTo(BaseData bd) {
		// gameData is not copied, so the target must call loadData to rebuild its payload from the
		// copied editorData, as saveAs does.
		bd.id = this.id;
		bd.dataGroup = this.dataGroup; // 指向同一个组

		bd.nameId = this.nameId;
		bd.type = this.type;
		bd.dataType = this.dataType;
		bd.openFlag = this.openFlag;
		bd.preload = this.preload;
		bd.preloadOrder = this.preloadOrder;

		// Each non-null buffer is copied into a new array; null buffers leave the target's fields
		// as they were.
		if (this.editorData != null) {
			int size = editorData.length;
			bd.editorData = new byte[size];
			System.arraycopy(editorData, 0, bd.editorData, 0, size);
		}
		if (this.clientData != null) {
			int size = clientData.length;
			bd.clientData = new byte[size];
			System.arraycopy(clientData, 0, bd.clientData, 0, size);
		}
		if (this.serverData != null) {
			int size = serverData.length;
			bd.serverData = new byte[size];
			System.arraycopy(serverData, 0, bd.serverData, 0, size);
		}
	}

	/** 保存到文件中 */
	public final boolean save() {
		// Steps run in a fixed order: the editable and checkData gates, id assignment, serializing
		// the three buffers, and then the file writes, stopping at the first failure.
		if (geneType == 1) { // 遗传依赖数据不保存到硬盘
			return false;
		}
		// Outside the default version type, only data marked versionDataEditable may be written.
		if (EditorConfig.VERSION_TYPE != EditorConfig.VERSION_DEFAULT_TYPE) {
			if (!versionDataEditable) { // 不可编辑
				return false;
			}
		}

		// checkData fills checkDataResult, which is shown to the user before the save is refused.
		if (!checkData()) {
			JOptionPane.showMessageDialog(XEditor.xEditor.getJFrame(),
					checkDataResult);
			return false;
		}

		// A new record without an id gets the next free id for its type, and its file name is
		// built only then.
		if (isNew) {
			if (id == null) { // 新生成id
				id = DataManager.getNewDataId(type);
			}
			fileName = dataGroup.groupPath + id + "." + dataGroup.fileSuffix;
		}

		if (!saveData()) {
			return false;
		}
		if (!saveClientData()) {
			return false;
		}
		if (!saveServerData()) {
			return false;
		}
		
		// The editor file is always written; client and server files only when their buffers are
		// non-null after the save hooks.
		if (!Util.saveFile(fileName + "x", editorData)) {
			return false;
		}
		if (clientData != null) {
			if (!Util.saveFile(fileName, clientData)) {
				return false;
			}
		}
		if (serverData != null) {
			if (!Util.saveFile(fileName + "s", serverData)) {
				return false;
			}
		}

		// A new record is registered with its group and panel and counted as open once, so a later
		// close releases it normally.
		if (isNew) {
			dataGroup.addData(this);
			if (dataGroup.groupPanel != null) {
				dataGroup.groupPanel.addData(this);
			}
			refNum++;
			isNew = false;
		}
		modified = false;
		// For example, a record in the database with db_version 4 gets version 5; a record not in
		// the database gets 0.
		if (this.isInDB == 1) {
			this.version = this.db_version + 1;
		} else {
			this.version = 0;
		}

		System.out.println(getPrintStr("save:"));
		return true;
	}

	/**
	 * Writes a copy of this record under id tid and name id name; tid must be integer text,
	 * otherwise null is returned. An existing record with that id is overwritten, otherwise a new
	 * one is made. loadData rebuilds the copy's payload from the copied editorData, and setId then
	 * moves its file name to tid. The copy is saved, the group and its index are updated, and the
	 * copy is released with refNum 0, so it stays closed. On an exception the stack trace is
	 * printed and the partly prepared copy is still returned.
	 */
	public BaseData saveAs(String tid, int name) {
		if ((tid == null) || !Util.isInteger(tid)) {
			return null;
		}
		BaseData newBaseData = null;
		try {
			if (dataGroup.isDataExist(tid)) {
				newBaseData = dataGroup.getData(tid);
			}else {
				newBaseData = dataGroup.newData();
			}
			this.copyDataTo(newBaseData);
			newBaseData.loadData();

			newBaseData.setId(tid);
			newBaseData.nameId = name;
			newBaseData.openFlag = this.openFlag;
			newBaseData.preload = this.preload;
			newBaseData.preloadOrder = this.preloadOrder;

			newBaseData.save();
			newBaseData.dataGroup.onDataSaved(newBaseData);
			newBaseData.dataGroup.saveIndexFile();
			newBaseData.release();
			newBaseData.refNum = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newBaseData;
	}
	
	/**
	 * Same numbering as at the end of save: db_version + 1 when the record is in the database,
	 * else 0.
	 */
	public final void versionUp(){
		if (this.isInDB == 1) {
			this.version = this.db_version + 1;
		} else {
			this.version = 0;
		}
	}

	public final boolean isOpen() {
		return refNum > 0;
	}

	public final boolean isDelete() {
		return openFlag == 2;
	}

	/** 打开 */
	public final synchronized boolean open() {
		// New records have no file yet, so they count as open without touching refNum.
		if (isNew) { // 新增数据
			return true;
		}
		// Only the first open reads the editor file and deserializes it; later opens just count. A
		// missing file returns false and leaves refNum unchanged. Records with geneType 1 are
		// counted without reading anything.
		if (refNum == 0) { // 未读取
			if (geneType == 0) { // 不为遗传数据,读取文件
				editorData = Util.loadFile(fileName + "x");
				if (editorData == null) {
					return false;
				}
			}
			if (geneType == 0) {
				loadData();
			}
		}
		refNum++;
		return true;
	}

	/**
	 * Reloads the editor file and payload on every call and leaves refNum unchanged.
	 */
	public final synchronized boolean openForText() {
		if (isNew) { // 新增数据
			return true;
		}
		editorData = Util.loadFile(fileName + "x");
		if (editorData == null) {
			return false;
		}
		loadData();
		return true;
	}
	
	/** 关闭 */
	public final synchronized void close() {
		// Client bytes are dropped on every close, even while other opens remain.
		clientData = null;
		// A new record is released at once without counting, because its open never counted.
		if (isNew) {
			editorData = null;
			release();
			return;
		}
		refNum--;
		// At zero, the buffers and unsaved state are dropped; resetting to 0 keeps an extra close
		// from driving the count negative.
		if (refNum <= 0) {
			editorData = null;
			modified = false;
			release();
			refNum = 0;
		}
	}

	public void checkRuntimeData(IRuntimeDataHelper datahelper) {
		datahelper.debugInfoOutput("check " + this.dataGroup.groupName + "." + id, 1);
	}
	
	/**
	 * The result of saveClientData is ignored, so this always reports true.
	 */
	public boolean saveAllClientData() {
		saveClientData();
		return true;
	}
	
	public boolean saveClientData(int versionType) {
		clientData = null;
		return true;
	}
	
	protected boolean saveClientData() {
		clientData = null;
		return true;
	}
	
	/**
	 * Shares the array rather than copying it, so a later reassignment of editorData does not
	 * change serverData, but an in-place change to the array would show in both.
	 */
	protected boolean saveServerData() {
		serverData = editorData;
		return true;
	}
	
	/** 初始化数据 */
	public void initData() {
		loadData();
	}
	
	public void saveAllData() {
		saveData();
		saveClientData();
		saveServerData();
	}

	/** 释放数据 */
	public void releaseData() {
	}

	/** 加载数据 */
	public boolean loadData() {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(
					editorData));
			// Skips the id and nameId ints that saveData writes ahead of the payload.
			in.readInt();
			in.readInt();
			gameData.load(in);
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 保存数据 */
	public boolean saveData() {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bout);
			// Header: getIntId gives -1 for a null id, and a non-numeric id throws, which is
			// caught below and returns false.
			out.writeInt(getIntId());
			out.writeInt(nameId);
			gameData.save(out);
			out.flush();
			out.close();
			editorData = bout.toByteArray();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The base always passes; subclasses that fail it should set checkDataResult, because save
	 * shows that text.
	 */
	public boolean checkData() {
		return true;
	}

	/**
	 * Builds the display label from flags and the id and name. In the full form, refNum 2, version
	 * 6 above db_version 5, in the database, gives "<2>[*][DB]12:" followed by the name and "(6
	 * <time> <user>)". In the short form the same record gives "[*][DB] 12 : " followed by the
	 * name. [*] means local is ahead of the database, [！] means it is behind, and nothing is shown
	 * when they are equal. Text records take the name from their own payload, and all others
	 * resolve nameId through DataManager.
	 */
	public String getFullName() {
		StringBuffer tmpBuffer = new StringBuffer();
		if (EditorConfig.BASEDATA_INFORMATION_FULL) {
			tmpBuffer.append("<").append(this.refNum).append(">");
			if (this.isInDB == 1) {
				if(this.version > this.db_version) {
					tmpBuffer.append("[*]");
				}else if (this.version < this.db_version) {
					tmpBuffer.append("[！]");
				}
				tmpBuffer.append("[DB]");
			}

			if (this.geneType == 1) {
				tmpBuffer.append("[GN]");
			}
			tmpBuffer.append(this.getId()).append(":");
			if(this.type.equals("text")){
				tmpBuffer.append(((TextData)this).gameData.name);
			}else {
				tmpBuffer.append(DataManager.getTextById(this.nameId));
			}
			tmpBuffer.append("(" + version + " " + lastEditorDateTime + " " + lastEditUserName + ")");
		} else {
			if (this.isInDB == 1) {
				if(this.version > this.db_version) {
					tmpBuffer.append("[*]");
				}else if (this.version < this.db_version) {
					tmpBuffer.append("[！]");
				}
				tmpBuffer.append("[DB] ");
			}

			if (this.geneType == 1) {
				tmpBuffer.append("[GN] ");
			}
			tmpBuffer.append(this.getId()).append(" : ");
			if(this.type.equals("text")){
				tmpBuffer.append(((TextData)this).gameData.name);
			}else {
				tmpBuffer.append(DataManager.getTextById(this.nameId));
			}
		}
		return tmpBuffer.toString();
	}

	/**
	 * Produces exactly the same text as getFullName.
	 */
	public String toString() {
		StringBuffer tmpBuffer = new StringBuffer();
		if (EditorConfig.BASEDATA_INFORMATION_FULL) {
			tmpBuffer.append("<").append(this.refNum).append(">");
			if (this.isInDB == 1) {
				if(this.version > this.db_version) {
					tmpBuffer.append("[*]");
				}else if (this.version < this.db_version) {
					tmpBuffer.append("[！]");
				}
				tmpBuffer.append("[DB]");
			}

			if (this.geneType == 1) {
				tmpBuffer.append("[GN]");
			}
			tmpBuffer.append(this.getId()).append(":");
			
			if(this.type.equals("text")){
				tmpBuffer.append(((TextData)this).gameData.name);
			}else {
				tmpBuffer.append(DataManager.getTextById(this.nameId));
			}
			tmpBuffer.append("(" + version + " " + lastEditorDateTime + " " + lastEditUserName + ")");
		} else {
			if (this.isInDB == 1) {
				if(this.version > this.db_version) {
					tmpBuffer.append("[*]");
				}else if (this.version < this.db_version) {
					tmpBuffer.append("[！]");
				}
				tmpBuffer.append("[DB] ");
			}

			if (this.geneType == 1) {
				tmpBuffer.append("[GN] ");
			}
			tmpBuffer.append(this.getId()).append(" : ");
			if(this.type.equals("text")){
				tmpBuffer.append(((TextData)this).gameData.name);
			}else {
				tmpBuffer.append(DataManager.getTextById(this.nameId));
			}
		}
		return tmpBuffer.toString();
	}

	/**
	 * Compares the local record with its database row and returns "true" or a message for the
	 * first difference, checking version, name and then the three flags. A missing row, or a query
	 * that failed before reading one, leaves db_name null and gives "新增". Records with geneType 1
	 * always return "true".
	 */
	public String checkSum(Connection conn) {
		if (this.geneType == 1) {
			return "true";
		}
		int db_openFlag = 0, db_preload = 0, db_preloadOrder = 0, db_gd_version = 0;
		Date db_gd_dateTime = null;
		String db_name = null;

		try {
			String sql = "select name,openFlag,preload,preloadOrder,gd_dateTime,gd_version"
					+ " from t_game_resource_data where resourceId=?"+ " and resourceType=?";
			PreparedStatement pstat = conn.prepareStatement(sql);
			pstat.setString(1, id);
			pstat.setInt(2, getResourceType());

			ResultSet rs = pstat.executeQuery();
			if (rs.next()) {
				db_name = rs.getString("name");
				db_openFlag = rs.getByte("openFlag");
				db_preload = rs.getByte("preload");
				db_preloadOrder = rs.getInt("preloadOrder");
				db_gd_dateTime = rs.getTimestamp("gd_dateTime");
				db_gd_version = rs.getInt("gd_version");
			}
			rs.close();
			pstat.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (db_name == null) {
			System.out.println("db_editorData: null");
			return "新增";
		}
		try {
			if (version != db_gd_version) {
				return "版本号有改动:[" + version + "] > [" + db_gd_version + "]";
			}

			// The name column holds the name id that db_save wrote.
			String loc_name = String.valueOf(nameId);
			if (!db_name.equals(loc_name)) {
				return "名称变动:[" + loc_name + "] <> [" + db_name + "]";
			}

			if ((db_openFlag != openFlag) || (db_preload != preload)
					|| (db_preloadOrder != preloadOrder)) {
				return "标志变动(openFlag,preload,preloadOrder):[" + openFlag + ","
						+ preload + "," + preloadOrder + "] <> [" + db_openFlag
						+ "," + db_preload + "," + db_preloadOrder + "]";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "异常数据比对";
		}
		return "true";
	}

	public final boolean db_load(Connection conn) {
		if (conn == null) {
			return false;
		}
		boolean ok = false;
		try {
			// Succeeds only when the row exists and carries a non-empty editorData.
			if (this.db_loadCommonData(conn)) {
				if ((this.editorData != null) && (this.editorData.length > 0)) {
					ok = true;
				}
			}

			if (ok) {
				this.isInDB = 1;
			} else {
				this.isInDB = 0;
			}

			// 存储文件
			if (this.editorData != null) {
				Util.saveFile(this.fileName + "x", this.editorData);
				loadData();
				this.editorData = null;
			}
			if (this.clientData != null) {
				Util.saveFile(this.fileName, this.clientData);
				this.clientData = null;
			}
			if (this.serverData != null) {
				Util.saveFile(this.fileName + "s", this.serverData);
				this.serverData = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}

	public final boolean db_delete() {
		if (dataTable == null) {
			return false;
		}
		Connection conn = BaseConnectionPool.getConnection();
		if (conn == null) {
			return false;
		}
		try {
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// 删除通用数据
	public final boolean db_deleteCommonData(Connection conn) throws Exception {
		boolean ok = false;
		try {
			// Auto-commit is switched off so the delete can be committed or rolled back
			// explicitly; on an SQLException it is rolled back and false is returned.
			conn.setAutoCommit(false);

			String sql = "delete from t_game_resource_data where resourceId=?"
					+ " and resourceType=?";
			PreparedStatement pstat = conn.prepareStatement(sql);
			pstat.setString(1, id);
			pstat.setInt(2, getResourceType());

			pstat.executeUpdate();
			conn.commit();
			pstat.close();
			ok = true;
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException r) {
				System.out.println(r.getMessage());
			}
			System.out.println(e.getMessage());
			ok = false;
		}
		return ok;
	}

	// 读取结果集合中的通用数据
	public final void db_readCommonDataByResultSet(ResultSet rs)
			throws Exception {
		PKId = rs.getInt("PKId");
		nameId = rs.getInt("name");
		dataType = rs.getInt("type");
		description = rs.getString("description");
		preload = rs.getInt("preload");
		preloadOrder = rs.getInt("preloadOrder");
		openFlag = rs.getInt("openFlag");

		lastEditUserId = rs.getInt("gd_editorUserId");
		lastEditUserName = rs.getString("gd_editorUserName");
		lastEditorVersion = rs.getString("gd_editorVersion");
		lastEditorDateTime = rs.getTimestamp("gd_dateTime");
		db_version = rs.getInt("gd_version");
		
		editorData = rs.getBytes("gd_editorData");
		serverData = rs.getBytes("gd_serverData");
		clientData = rs.getBytes("gd_clientData");
		checkOutText = rs.getString("gd_description"); 
	}

	// 读取结果集合中的历史通用数据
	public final void db_readHistoryCommonDataByResultSet(ResultSet rs) throws Exception {
		nameId = rs.getInt("name");
		dataType = rs.getInt("type");
		description = rs.getString("description");
		preload = rs.getInt("preload");
		preloadOrder = rs.getInt("preloadOrder");
		openFlag = rs.getInt("openFlag");

		lastEditUserId = rs.getInt("gd_editorUserId");
		lastEditUserName = rs.getString("gd_editorUserName");
		lastEditorVersion = rs.getString("gd_editorVersion");
		lastEditorDateTime = rs.getTimestamp("gd_dateTime");
		db_version = rs.getInt("gd_version");
		
		editorData = rs.getBytes("gd_editorData");
		serverData = rs.getBytes("gd_serverData");
		clientData = rs.getBytes("gd_clientData");
		checkOutText = rs.getString("gd_description"); 
	}

	// 从数据库读取通用数据
	protected final boolean db_loadCommonData(Connection conn) throws Exception {
		// The table name comes from EditorConfig, so it may differ from t_game_resource_data,
		// which the write methods use. Only the first matching row is read, and a loaded record is
		// treated as in step with the database by copying db_version into version.
		boolean ok = false;
		String tableName = EditorConfig.RES_DATA_TABLE_EDITOR;
		String sql = "select * from " + tableName + " where resourceId=?"
				+ " and resourceType=?";
		PreparedStatement pstat = conn.prepareStatement(sql);
		pstat.setString(1, id);
		pstat.setInt(2, getResourceType());
		ResultSet rs = pstat.executeQuery();
		if (rs.next()) {
			db_readCommonDataByResultSet(rs);
			this.version = this.db_version;
			ok = true;
		}
		rs.close();
		pstat.close();
		return ok;
	}

	/**
	 * Writes the row with the stored last-editor fields and the current version unchanged,
	 * updating when isInDB is 1 and inserting otherwise. This method does not commit, so the
	 * outcome follows the connection's commit mode. After an insert, db_version is reset to 0, and
	 * any affected row marks the record as in the database.
	 */
	protected final int db_publishCommonData(Connection conn) throws Exception {
		int result;
		if (isInDB == 1) {
			String sql = "update t_game_resource_data set name=?,type=?,description=?,openFlag=?,preload=?,preloadOrder=?,geneType=?,gd_editorData=?,gd_serverData=?,gd_clientResType=?,gd_clientData=?,gd_linkData=?,gd_editorUserId=?,gd_editorUserName=?,gd_editorVersion=?,gd_version=?,gd_description=?,gd_dateTime=CURRENT_TIMESTAMP where resourceId=?"
					+ " and resourceType=?";
			PreparedStatement pstat = conn.prepareStatement(sql);

			pstat.setInt(1, nameId);
			pstat.setInt(2, dataType);
			pstat.setString(3, description);
			pstat.setInt(4, openFlag);
			pstat.setInt(5, preload);
			pstat.setInt(6, preloadOrder);
			pstat.setInt(7, geneType);
			pstat.setBytes(8, editorData);
			pstat.setBytes(9, serverData);
			pstat.setInt(10, 0);
			pstat.setBytes(11, clientData);
			byte[] linkData = getLinkData();
			pstat.setBytes(12, linkData);
			pstat.setInt(13, lastEditUserId);
			pstat.setString(14, lastEditUserName);
			pstat.setString(15, lastEditorVersion);
			pstat.setInt(16, this.version);
			pstat.setString(17, this.checkOutText);

			pstat.setString(18, id);
			pstat.setInt(19, getResourceType());
			result = pstat.executeUpdate();
			pstat.close();
		} else {
			String sql = "insert into t_game_resource_data (resourceId,resourceType,name,type,description,openFlag,preload,preloadOrder,geneType,gd_editorData,gd_serverData,gd_clientResType,gd_clientData,gd_linkData,gd_editorUserId,gd_editorUserName,gd_editorVersion,gd_version,gd_description,gd_dateTime,PKId)"
					+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_TIMESTAMP,?)";
			PreparedStatement pstat = conn.prepareStatement(sql);
			pstat.setString(1, id);
			pstat.setInt(2, getResourceType());
			pstat.setInt(3, nameId);
			pstat.setInt(4, dataType);
			pstat.setString(5, description);
			pstat.setInt(6, openFlag);
			pstat.setInt(7, preload);
			pstat.setInt(8, preloadOrder);
			pstat.setInt(9, geneType);
			pstat.setBytes(10, editorData);
			pstat.setBytes(11, serverData);
			pstat.setInt(12, 0);
			pstat.setBytes(13, clientData);
			byte[] linkData = getLinkData();
			pstat.setBytes(14, linkData);
			pstat.setInt(15, lastEditUserId);
			pstat.setString(16, lastEditUserName);
			pstat.setString(17, lastEditorVersion);
			pstat.setInt(18, this.version);
			pstat.setString(19, this.checkOutText);
			pstat.setInt(20, this.PKId);
			
			result = pstat.executeUpdate();
			pstat.close();
			this.db_version = 0;
		}
		if (result > 0) {
			isInDB = 1;
		}
		return result;
	}

	// 保存通用数据到数据库
	protected final int db_saveCommonData(Connection conn) throws Exception {
		int result = 0;
		int ver = 0;

		conn.setAutoCommit(false);
		if (isInDB == 1) {
			if(EditorConfig.isPublisher){
				ver = this.version;
			}else {
				ver = this.db_version + 1;
			}
	
			try {
				String sql = "update t_game_resource_data set name=?,type=?,description=?,openFlag=?,preload=?,preloadOrder=?,geneType=?,gd_editorData=?,gd_serverData=?,gd_clientResType=?,gd_clientData=?,gd_linkData=?,gd_editorUserId=?,gd_editorUserName=?,gd_editorVersion=?,gd_version=?,gd_description=?,gd_dateTime=CURRENT_TIMESTAMP where resourceId=?"
						+ " and resourceType=?";
				PreparedStatement pstat = conn.prepareStatement(sql);
	
				pstat.setInt(1, nameId);
				pstat.setInt(2, dataType);
				pstat.setString(3, description);
				pstat.setInt(4, openFlag);
				pstat.setInt(5, preload);
				pstat.setInt(6, preloadOrder);
				pstat.setInt(7, geneType);
				pstat.setBytes(8, editorData);
				pstat.setBytes(9, serverData);
				pstat.setInt(10, 0);
				pstat.setBytes(11, clientData);
				byte[] linkData = getLinkData();
				pstat.setBytes(12, linkData);
				pstat.setInt(13, XEditor.user.id);
				pstat.setString(14, XEditor.user.name);
				pstat.setString(15, EditorConfig.VERSION_BUILD);
				pstat.setInt(16, ver);
				pstat.setString(17, this.checkOutText);
				pstat.setString(18, id);
				pstat.setInt(19, getResourceType());
				result = pstat.executeUpdate();
				conn.commit();
				pstat.close();
			} catch (SQLException e) {
				e.printStackTrace();
				try {
					conn.rollback();
				} catch (SQLException r) {
					System.out.println(r.getMessage());
				}
				System.out.println(e.getMessage());
			}
		} else {
			if(EditorConfig.isPublisher){
				ver = this.version;
			}else {
				ver = 1;
			}
			
			try {
				String sql = "insert into t_game_resource_data (resourceId,resourceType,name,type,description,openFlag,preload,preloadOrder,geneType,gd_editorData,gd_serverData,gd_clientResType,gd_clientData,gd_linkData,gd_editorUserId,gd_editorUserName,gd_editorVersion,gd_version,gd_description,gd_dateTime)"
						+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_TIMESTAMP)";
				PreparedStatement pstat = conn.prepareStatement(sql);
				pstat.setString(1, id);
				pstat.setInt(2, getResourceType());
				pstat.setInt(3, nameId);
				pstat.setInt(4, dataType);
				pstat.setString(5, description);
				pstat.setInt(6, openFlag);
				pstat.setInt(7, preload);
				pstat.setInt(8, preloadOrder);
				pstat.setInt(9, geneType);
				pstat.setBytes(10, editorData);
				pstat.setBytes(11, serverData);
				pstat.setInt(12, 0);
				pstat.setBytes(13, clientData);
				byte[] linkData = getLinkData();
				pstat.setBytes(14, linkData);
				pstat.setInt(15, XEditor.user.id);
				pstat.setString(16, XEditor.user.name);
				pstat.setString(17, EditorConfig.VERSION_BUILD);
				pstat.setInt(18, ver);
				pstat.setString(19, this.checkOutText);
				
				result = pstat.executeUpdate();
				conn.commit();
				pstat.close();
				this.db_version = 0;
			} catch (SQLException e) {
				try {
					conn.rollback();
				} catch (SQLException r) {
					r.printStackTrace();
				}
				System.out.println(e.getMessage());
			}
		}
		if (result > 0) {
			isInDB = 1;
		}
		return result;
	}
	
	private final String getPrintStr(String s){
		StringBuffer sb = new StringBuffer();
		sb.append(s);
		sb.append(this.id + "\t" + this.nameId);
		return sb.toString();
		
	}
	/**
	 * Submits the record to the database and returns true only when a row was written.
	 * Non-publishers are first stopped when the database row has a newer timestamp or a newer
	 * editor build, with strError set for getErrorStr. The record is opened so editorData is
	 * present, the client and server buffers are regenerated, and the row is written. close then
	 * balances the open, and the connection is closed in every case.
	 */
	public final boolean db_save() {
		if (geneType == 1) { // 遗传依赖数据不保存到硬盘
			return false;
		}
		
		if(!EditorConfig.isPublisher){
			if(this.isDBVersionConflict()){
				//设置错误信息
				strError = "当前版本低于数据库中的版本，请先更新数据！";
				return false;
			}
			
			if(!this.checkDataBuildVersion()){
				//设置错误信息
				strError = "当前编辑器版本较低，无法提交该数据，请先更新编辑器！";
				return false;
			}
		}
		int result = -1;
		Connection conn = BaseConnectionPool.getConnection();
		if (conn == null) {
			return false;
		}

		try {
			// Without its local file the record has nothing to submit; the row is left as it is.
			if (!open()) {
				strError = "读取本地数据失败，无法提交！";
				return false;
			}
			try {
				if (geneType != 1) {
					saveClientData();
					saveServerData();
				}

				result = db_saveCommonData(conn);
				if(result > 0){
					String action = "";
					if(isInDB == 1){
						action = "修改";
					}else {
						action = "添加";
					}
					// Keeps the local counters equal to what was written: an update from
					// db_version 4 wrote 5 and now sets both fields to 5; an insert reset
					// db_version to 0 and wrote 1, so the increment gives 1 again.
					if(!EditorConfig.isPublisher){
						this.db_version += 1;
						this.version = this.db_version;
					}else {
						this.db_version = this.version;
					}
					
					this.dataGroup.onDataSaved(this);
					System.out.println(getPrintStr("db_save:"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result > 0;
	}

	/**
	 * Throws NumberFormatException for an id that is not integer text.
	 */
	public int getIntId() {
		if (id == null) {
			return -1;
		}
		return Integer.parseInt(id);
	}

	public int getName() {
		return nameId;
	}

	/**
	 * Falls back to "未命名" while no id is assigned.
	 */
	public String getBaseName() {
		if (id == null) {
			return "未命名";
		}
		if(type.equals("text")){
			return id + ":" + ((TextData)this).gameData.name;
		}else {
			return id + ":" + DataManager.getTextById(nameId);
		}
	}

	public void setName(Integer name) {
		nameId = name;
	}

	public String[] getDataTypeNames() {
		return null;
	}

	/**
	 * For example, id "12" and nameId 345 give "12,345"; setCSVData reads the same two fields back
	 * and needs at least two entries.
	 */
	public String getCSVData() {
		return id + "," + nameId;
	}

	public boolean setCSVData(String[] ss) {
		this.id = ss[0];
		this.nameId = Integer.parseInt(ss[1]);
		return true;
	}

	/**
	 * Message text filled by checkData overrides and shown by save when the check fails.
	 */
	private String checkDataResult = "";

	public String getCheckDataResult() {
		return checkDataResult;
	}

	public void setCheckDataResult(String checkDataResult) {
		this.checkDataResult = checkDataResult;
	}

	/**
	 * Reads id and name id from two consecutive cells starting at begin and returns the next free
	 * index, so begin 0 returns 2; a null row returns begin unchanged.
	 */
	public int setExcelData(Cell[] cells, int begin) {
		int i = begin;
		if (cells != null) {
			this.id = cells[i++].getContents();
			this.nameId = Integer.parseInt(cells[i++].getContents());
			System.err.println(this.nameId+"======================>"+this.id);
		}
		return i;
	}

	/**
	 * The second column carries the resolved name text, not the numeric nameId.
	 */
	public String[] getExcelData() {
		String[] ss = new String[] { this.id,
				DataManager.getTextById(this.nameId) };
		return ss;
	}

	public void setExcelData(String[] ss) {
		this.id = ss[0];
		this.nameId = Integer.parseInt(ss[1]);
	}

	/**
	 * Writes only the two header cells in row 0 and widens those columns; write errors are printed
	 * and the sheet is returned anyway.
	 */
	public WritableSheet getWritableSheet(WritableSheet sheet,
			WritableCellFormat wcf) {
		try {
			sheet.addCell(new Label(0, 0, "数据编号", wcf));
			sheet.addCell(new Label(1, 0, "名称", wcf));
			sheet.setColumnView(0, 10);
			sheet.setColumnView(1, 30);
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}
		return sheet;
	}

	@Override
	public Map<String, Object> getAttributes() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("name", nameId);
		return map;
	}

	@Override
	public void setAttributes(Map<String, Object> map) {
		this.id = (String) map.get("id");
		// The map must hold the name as an Integer, as getAttributes puts it; another type fails
		// the cast.
		this.nameId = (Integer) map.get("name");
	}

	@Override
	public Element getElement() {
		// The description is stored as a CDATA child, separate from the attributes that XmlUtil
		// builds.
		Element element = XmlUtil.CreateElement(this);
		XmlUtil.createCDATAElement(element, "description", description);
		return element;
	}

	@Override
	public void setElement(Element e) {
		XmlUtil.PutAttributes(this, e);
		description = XmlUtil
				.getStringValueByCDATAElement(e.element("description"));
	}

	/**
	 * Applies the XML root to the record inside an open and close pair so the payload is loaded
	 * before it is changed and then saved to disk; the group index is rewritten afterwards.
	 */
	public boolean importXmlFile(String fileName) {
		try {
			Document doc = XmlUtil.ReadXml(fileName);
			if (doc == null) {
				return false;
			}
			Element root = doc.getRootElement();
			open();
			this.setElement(root);
			save();
			close();
			this.dataGroup.saveIndexFile();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean exportXmlFile(String fileName) {
		Document doc = new DefaultDocument();
		doc.add(getElement());
		return XmlUtil.WriteXml(doc, fileName);
	}
	/**
	 * Typed payload filled by loadData and serialized by saveData.
	 */
	public T gameData;
	
	/**
	 * In-memory copy of the lock state; getLock replaces it with what the database holds and
	 * clearLock resets it.
	 */
	private DataLock dataLock = new DataLock();
	/**
	 * Set by db_save when it refuses a submit and read back through getErrorStr.
	 */
	protected String strError;
	
	/**
	 * 名称:getDataLock
	 * 功能:返回DataLock对象
	 * 参数:无
	 * 返回值:DataLock对象
	 * 
	 * @return
	 */
	public DataLock getDataLock(){
		return dataLock;
	}
	
	/**
	 * 名称:isLockedByOther
	 * 功能:判断数据是不是被别人锁定
	 * 参数:无
	 * 返回值:boolean，是被别人锁定为true，否则为false
	 * 
	 * @return
	 */
	public boolean isLockedByOther(){
		if(dataLock == null){
			return false;
		}
		if(dataLock.hasLock()){
			if(dataLock.isLockedByOther()){//如果被别人锁定
				return true;
			}
		}
		return false;
	} //end isLockedByOther

	/**
	 * 名称:isLockedByMe
	 * 功能:判断数据是不是被自己锁定
	 * 参数:无
	 * 返回值:boolean，是被自己锁定为true，否则为false
	 * 
	 * @return
	 */
	public boolean isLockedByMe(){
		if(dataLock == null){
			return false;
		}
		if(dataLock.hasLock()){
			if(dataLock.isLockedByMe()){//如果被自己锁定
				return true;
			}
		}
		return false;
	} //end isLockedByMe
	
	/**
	 * 名称:getLockUserName
	 * 功能:获得数据锁定人的人名
	 * 参数:无
	 * 返回值:String，被锁定人的人名
	 * 
	 * @return
	 */
	public String getLockUserName(){
		if(dataLock == null){
			return "";
		}
		return dataLock.lockUser;
	}
	
	/**
	 * 名称:hasLock
	 * 功能:判断数据在内存中是否被锁定
	 * 参数:无
	 * 返回值:boolean，被锁定为true，否则为false
	 * 
	 * @return
	 */
	public boolean hasLock(){
		if(dataLock == null){
			return false;
		}
		return dataLock.hasLock();
	} //end hasLock
	
	/**
	 * 名称:getLock
	 * 功能:获取数据的锁定
	 * 参数:无
	 * 返回值:无
	 * 
	 */
	public void getLock(){
		//读取数据库，判断数据是否被锁定，不要使用内存变量
		dataLock = readLockFromDB();
		// A lock row held by another user is only reported and kept in memory; a row held by this
		// user needs no new write.
		if(dataLock != null && dataLock.hasLock()){
			//如果别人锁了
			if(dataLock.hasLock() && dataLock.isLockedByOther()){
				//提示锁定信息
				JOptionPane.showMessageDialog(XEditor.xEditor.getJFrame(), "注意！当前数据正在被[" + dataLock.lockUser + "]编辑并锁定");
				return;
			}
		}else {
			// No row was found, or no connection was available, so this user takes the lock and
			// inserts its row.
			dataLock = new DataLock(true, XEditor.user.id, XEditor.user.name);
			writeLockToDB(dataLock);
		}
	} //end getLock
	
	/**
	 * 名称:releaseLock
	 * 功能:释放对数据锁定的操作
	 * 参数:无
	 * 返回值:无
	 * 
	 */
	public void releaseLock(){
		if(dataLock == null){
			return;
		}
		//如果处被自己锁定的状态
		if(dataLock.hasLock() && dataLock.isLockedByMe()){
			// Locks held by other users are left alone; only this user's own lock is removed.
			clearLock();
		}
	} //end releaseLock
	
	/**
	 * 名称:clearLock
	 * 功能:清除不合法的数据锁
	 * 参数:无
	 * 返回值:无
	 * 
	 */
	public void clearLock(){
		// The memory lock is reset only when the delete ran, and the delete counts as run even if
		// no row matched.
		boolean ok = deleteLockFromDB();
		//如果删除数据库的锁操作成功
		if(ok){
			//释放内存锁
			dataLock = new DataLock(false, -1, null);
		}
	} //end clearLock
	
	/**
	 * 名称:chechVersion
	 * 功能:判断本地数据与数据库是否为同一版本
	 * 参数:无
	 * 返回值:boolean，如果为同一数据版本返回true，否则返回false
	 * @return
	 */
	public boolean chechVersion() {
		// The database info has the form "userId_version", for example "7_5". Missing info or info
		// without "_" after its first character is treated as matching. A row last edited by this
		// user also matches. With another editor, a database version of 5 above a local db_version
		// of 4 fails, and so does a local db_version above the local version.
		String infoOfDB = readInfoFromDB();
		if (infoOfDB == null || infoOfDB.isEmpty() || infoOfDB.indexOf("_") <= 0) {
			return true;
		}
		String[] tempArray = infoOfDB.split("_");
		int editorUserId = Integer.parseInt(tempArray[0]);
		int versionOfDB = Integer.parseInt(tempArray[1]);
		if (editorUserId == XEditor.user.id) {
			return true;
		}
		if (versionOfDB > this.db_version) {
			return false;
		}
		if (this.db_version > this.version) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns null when no connection is available or no row exists; otherwise the last editor id
	 * and version joined by "_".
	 */
	public String readInfoFromDB() {
		String info = null;
		Connection conn = BaseConnectionPool.getConnection();
		if (conn == null) {
			return info;
		}
		
		String tableName = EditorConfig.RES_DATA_TABLE_EDITOR;
		try {
			String sql = "SELECT gd_editorUserId,gd_version FROM "+tableName+" WHERE resourceId=?"
					+" AND resourceType=?";
			PreparedStatement pstat = conn.prepareStatement(sql);
			pstat.setString(1, id);
			pstat.setInt(2,getResourceType());
			ResultSet res = pstat.executeQuery();
			if (res.next()) {
				info = String.valueOf(res.getInt("gd_editorUserId"));
				info = info + "_";
				info = info + String.valueOf(res.getInt("gd_version"));
			}
			res.close();
			pstat.close();
		} catch (Exception e) {
			e.printStackTrace();
			return info;
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}
	
	/**
	 * 名称:deleteLockFromDB
	 * 功能:删除数据库中的锁
	 * 参数:无
	 * 返回值:boolean，如果删除成功返回true，否则返回false
	 * 
	 * @return
	 */
	private boolean deleteLockFromDB(){
		Connection conn = BaseConnectionPool.getConnection();
		if(conn == null){
			return false;
		}
		
		try {
			// Removes every lock row for this record, whoever holds it.
			String sql = "delete from t_game_resource_data_lock where resourceId=? and resourceType=?";
			PreparedStatement pstat = conn.prepareStatement(sql);
			pstat.setString(1, id);
			pstat.setInt(2, getResourceType());
			pstat.executeUpdate();
			pstat.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 名称:writeLockToDB
	 * 功能:将锁定记录数据写入数据库
	 * 参数:DataLock lock 要写入的DataLock对象
	 * 返回值:无
	 * 
	 * @param lock
	 */
	private void writeLockToDB(DataLock lock){
		Connection conn = BaseConnectionPool.getConnection();
		if(conn == null){
			return;
		}
		try {
			// Failures are only printed, so the in-memory lock set by getLock stays in place even
			// if no row was written.
			String sql = "insert into t_game_resource_data_lock (resourceId,resourceType,lockUserId,lockUserName) values (?,?,?,?)";
			PreparedStatement pstat = conn.prepareStatement(sql);
			pstat.setString(1, id);
			pstat.setInt(2, getResourceType());
			pstat.setInt(3, lock.lockUserId);
			pstat.setString(4, lock.lockUser);
			pstat.executeUpdate();
			pstat.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	} //end writeLockToDB
	
	/**
	 * 名称:readLockFromDB
	 * 功能:从数据库读取一条DataLock记录
	 * 参数:无
	 * 返回值:DataLock 读取的DataLock对象
	 * 
	 * @return
	 */
	private DataLock readLockFromDB(){
		// Any row found counts as a held lock; null means no row, no connection or a failed query.
		DataLock lock = null;
		Connection conn = BaseConnectionPool.getConnection();
		if(conn == null){
			return null;
		}
		String sql = "select lockUserId,lockUserName from t_game_resource_data_lock where resourceId=? and resourceType=?";
		System.out.println(sql);
		try {
			PreparedStatement pstat = conn.prepareStatement(sql);
			pstat.setString(1, id);
			pstat.setInt(2, getResourceType());
			ResultSet rs = pstat.executeQuery();
			if(rs.next()){
				lock = new DataLock(true, rs.getInt("lockUserId"), rs.getString("lockUserName"));
			}
			rs.close();
			pstat.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return lock;
	} //end readLockFromDB

	@Override
	public Map<String, LinkData> getLinkDataMap() {
		// The base has no links, which makes getLinkData return null and stores a null
		// gd_linkData.
		return null;
	}

	/** 按层级打包关联数据 */
	public byte[] getLinkData() {
		Map<String, LinkData> linkDataMap = getLinkDataMap();
		if (linkDataMap == null) {
			return null;
		}
		int allSize = 0;
		List<LinkData>[] linkLevel = new List[10];
		for (LinkData linkData : linkDataMap.values()) {
			if (linkLevel[linkData.level] == null) {
				linkLevel[linkData.level] = new ArrayList<LinkData>();
			}
			linkLevel[linkData.level].add(linkData);
			allSize++;
		}
		System.out.println(getName() + " allSize=" + allSize);
		byte[] linkData = null;
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bout);
			out.writeInt(allSize);
			int levels = linkLevel.length;
			out.writeByte(levels);
			for (int i = 0; i < levels; i++) {
				List<LinkData> linkLevelList = linkLevel[i];
				if (linkLevelList == null) {
					out.writeShort(0);
				} else {
					LinkDataUtil.sortLinkDataList(linkLevelList);
					out.writeShort(linkLevelList.size());
					for (LinkData res : linkLevelList) {
						out.writeByte(res.type);
						out.writeShort(res.id);
					}
				}
			}
			out.flush();
			out.close();
			linkData = bout.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return linkData;
	}

	public String getErrorStr() {
		return id + " " + nameId + ":" + strError;
	}

	/**
	 * Returns null when no connection is available, "" when no row exists, and otherwise the
	 * stored build text, which may itself be null.
	 */
	public String getLastEditorVersionFromDB() {
		String ver = "";
		Connection conn = BaseConnectionPool.getConnection();
		if(conn == null){
			return null;
		}
		String sql = "select gd_editorVersion from t_game_resource_data where resourceId=? and resourceType=?";
		try {
			PreparedStatement pstat = conn.prepareStatement(sql);
			pstat.setString(1, id);
			pstat.setInt(2, getResourceType());
			ResultSet rs = pstat.executeQuery();
			if(rs.next()){
				ver = rs.getString("gd_editorVersion");
			}
			rs.close();
			pstat.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ver;
	}

	/** 当前编辑器版本不低于数据库中最后编辑的版本时返回true */
	public boolean checkDataBuildVersion() {
		String lastEditorVersion = getLastEditorVersionFromDB();
		if (lastEditorVersion == null) {
			return true;
		}
		// String.compareTo orders character by character, so equal or later text passes; a null
		// from the lookup also passes.
		int rel = EditorConfig.VERSION_BUILD.compareTo(lastEditorVersion);
		if (rel >= 0) {
			return true;
		}
		return false;
	}

	public Timestamp getLastEditorDateTimeFromDB() {
		Timestamp lastEditorDateTime = null;
		Connection conn = BaseConnectionPool.getConnection();
		if(conn == null){
			return null;
		}
		String sql = "select gd_dateTime from t_game_resource_data where resourceId=? and resourceType=?";
		try {
			PreparedStatement pstat = conn.prepareStatement(sql);
			pstat.setString(1, id);
			pstat.setInt(2, getResourceType());
			ResultSet rs = pstat.executeQuery();
			if(rs.next()){
				lastEditorDateTime = rs.getTimestamp("gd_dateTime");
			}
			rs.close();
			pstat.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return lastEditorDateTime;
	}

	/** 本地最后编辑时间早于数据库中的时间时视为冲突 */
	public boolean isDBVersionConflict() {
		Timestamp nowDBEditorTime = getLastEditorDateTimeFromDB();
		if (nowDBEditorTime == null) {
			return false;
		}
		if (lastEditorDateTime.before(nowDBEditorTime)) {
			return true;
		}
		return false;
	}

	/** 从索引文件的一行初始化,返回已读取的字段数 */
	public int initByIndexFile(DataGroup<?> group, String[] ss) {
		dataGroup = group;
		isNew = false;
		int num = 0;
		try {
			id = ss[num++];
			nameId = Integer.parseInt(ss[num++]);
			version = Integer.parseInt(ss[num++]);
			fileName = dataGroup.groupPath + id + "." + dataGroup.fileSuffix;
			if (ss.length > num) {
				dataType = Integer.parseInt(ss[num++]);
			}
			if (ss.length > num) {
				preload = Integer.parseInt(ss[num++]);
			}
			if (ss.length > num) {
				preloadOrder = Integer.parseInt(ss[num++]);
			}
			if (ss.length > num) {
				openFlag = Integer.parseInt(ss[num++]);
			}
			if (ss.length > num) {
				lastEditUserId = Integer.parseInt(ss[num++]);
			}
			if (ss.length > num) {
				lastEditUserName = ss[num++];
			}
			if (ss.length > num) {
				try {
					lastEditorDateTime = Timestamp.valueOf(ss[num++]);
				} catch (Exception e) {
					lastEditorDateTime = new Timestamp(System.currentTimeMillis());
				}
			}
			if (ss.length > num) {
				lastEditorVersion = ss[num++];
			}
		} catch (Exception e) {
			System.out.println(group + "," + ss[0]);
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * Writes the 11 tab-separated fields that initByIndexFile reads back. Without an edit time,
	 * the current user (or -1 and "离线用户" when none is signed in), the current time and the editor
	 * build are written in place of the stored editor fields.
	 */
	public String getIndexString() {
		StringBuffer s = new StringBuffer(id + "\t");
		s.append(nameId + "\t");
		s.append(version + "\t").append(dataType + "\t").append(preload + "\t").append(preloadOrder + "\t")
				.append(openFlag);
		if (lastEditorDateTime == null) {
			if (XEditor.user == null) {
				s.append("\t-1\t").append("离线用户\t")
						.append(new Timestamp(new Date().getTime()) + "\t").append(EditorConfig.VERSION_BUILD);
			} else {
				s.append("\t" + XEditor.user.id + "\t").append(XEditor.user.name + "\t")
						.append(new Timestamp(new Date().getTime()) + "\t").append(EditorConfig.VERSION_BUILD);
			}
		} else {
			s.append("\t" + lastEditUserId + "\t").append(lastEditUserName + "\t").append(lastEditorDateTime + "\t")
					.append(lastEditorVersion);
		}
		return s.toString();
	}

	/**
	 * Reference keys collected through addList, without duplicates.
	 */
	private List<String> objectCiteList = new Vector<String>();

	/**
	 * Uses a linear scan to skip a key already present; key must not be null.
	 */
	public void addList(String key) {
		if (objectCiteList != null) {
			for (int i = 0; i < objectCiteList.size(); i++) {
				if (key.equals(objectCiteList.get(i))) {
					return;
				}
			}
			objectCiteList.add(key);
		}
	}

	public void clearList() {
		// Installs a new Vector, so a list returned earlier by getReferenceDatas keeps its old
		// entries.
		objectCiteList = new Vector<String>();
	}

	public List<String> getReferenceDatas() {
		return objectCiteList;
	}
}
