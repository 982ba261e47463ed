/*
 * Writes help entries to the t_game_help table. insertXmlIntoDB first loads the row with the same
 * id through selectXmlById, updates that row if it exists, and otherwise inserts a new one. Each
 * database method takes its own connection from BaseConnectionPool, writes with manual commit,
 * rolls back when an SQLException occurs, and closes the connection in finally. The delete methods
 * always return false and selectXmlFromDB returns an empty list without querying.
 */
package com.daltanor.editor.tools.help;

import com.daltanor.editor.database.BaseConnectionPool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * 操作数据库
 */
public class HelpImportDBManager {

	/**
	 * 插入数据库
	 * @param helpData
	 * @return true 插入成功
	 */
	public boolean insertXmlIntoDB(HelpData helpData) {
		boolean flag = false;
		// An existing row sends the entry down the update path instead of the insert.
		HelpData cd = selectXmlById(helpData.getPKId());
		if (cd != null)
			flag = udpateXmlOfDb(helpData);
		else {
			Connection conn = BaseConnectionPool.getConnection();
			try {
				// Manual commit lets a failed insert be rolled back; a commit happens only when a
				// row is affected.
				conn.setAutoCommit(false);
				PreparedStatement state = conn.prepareStatement(
						"insert into t_game_help (PKId, name, description, parentId, type) values (?, ?, ?, ?, ?)");
				state.setInt(1, helpData.getPKId());
				state.setString(2, helpData.getName());
				state.setString(3, helpData.getDescription());
				state.setInt(4, helpData.getParentId());
				state.setInt(5, helpData.getType());
				if (state.executeUpdate() > 0) {
					conn.commit();
					flag = true;
				}
				state.close();
			} catch (SQLException e) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			} finally {
				try {
					// Closed in finally whether the insert succeeded or threw.
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}

	/**
	 * 未实现，始终返回 false
	 * @param helpData
	 * @return
	 */
	public boolean deleteXmlFromDB(HelpData helpData) {
		return false;
	}

	/**
	 * 更新帮助数据
	 * @param helpData
	 * @return
	 */
	public boolean udpateXmlOfDb(HelpData helpData) {
		boolean flag = false;
		// Name and description are bound as parameters, while the three ints are joined into the
		// text. With parentId 3, type 0 and PKId 7 the tail reads "parentId=3,type=0  where
		// PKid=7".
		String sql = "update t_game_help set name=? , description=? , parentId=" + helpData.getParentId()
				+ ",type=" + helpData.getType() + "  where PKid=" + helpData.getPKId();
		Connection conn = BaseConnectionPool.getConnection();
		try {
			conn.setAutoCommit(false);
			PreparedStatement state = conn.prepareStatement(sql);
			state.setString(1, helpData.getName());
			state.setString(2, helpData.getDescription());
			// Stays false when no row has the given id.
			if (state.executeUpdate() > 0) {
				conn.commit();
				flag = true;
			}
			state.close();
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 未实现，始终返回 false
	 * @param sql
	 * @return
	 */
	public boolean deleteAllXmlFromDB(String sql) {
		return false;
	}

	public List<HelpData> selectXmlFromDB() {
		// Returns a new empty list and runs no query.
		return new ArrayList<HelpData>();
	}

	/**
	 * 从数据库里面取出
	 * @param pid
	 * @return
	 */
	public HelpData selectXmlById(int pid) {
		HelpData helpData = null;
		// The int id is joined into the query text.
		String sql = "select * from t_game_help where PKId=" + pid;
		Connection conn = BaseConnectionPool.getConnection();
		try {
			Statement state = conn.createStatement();
			ResultSet res = state.executeQuery(sql);
			// Only the first matching row is read; the result is null when there is none or when
			// the query throws.
			if (res.next()) {
				helpData = new HelpData();
				helpData.setDescription(res.getString("description"));
				helpData.setName(res.getString("name"));
				helpData.setParentId(res.getInt("parentId"));
				helpData.setType(res.getInt("type"));
				// The id comes from the argument, not from the row.
				helpData.setPKId(pid);
			}
			res.close();
			state.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return helpData;
	}

}
