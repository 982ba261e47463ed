/*
 * Signs in against the test database and checks that wrong and quoted passwords fail, and that
 * permissions follow the bound user's group. The admin group has every permission, the editor
 * group only submit-level rights, and binding no user lifts all limits. User row 901 is deleted
 * before and after the test, and useDataBase is reset in finally.
 */
package com.daltanor.editor;

import static org.junit.jupiter.api.Assertions.*;

import com.daltanor.editor.common.PermissionManager;
import com.daltanor.editor.database.TestDB;
import com.daltanor.editor.user.UserData;

import java.nio.file.Path;
import java.sql.Connection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 登录校验与所属权限组的权限 */
class SignInTest {

	@TempDir
	Path tmp;

	@Test
	void signInAndRoleGroupPermissions() throws Exception {
		try (Connection conn = TestDB.connect(tmp)) {
			// The same delete runs first and in finally, so a row left by an earlier run cannot
			// break the insert.
			String clean = "DELETE FROM t_editor_user WHERE id=901";
			TestDB.update(conn, clean);
			TestDB.update(conn, "INSERT INTO t_editor_user (id,groupId,name,password) VALUES (901,1,'编辑甲','pw')");
			try {
				UserData admin = XEditor.checkUser("admin", "admin");
				assertEquals("0-admin-admin-0", admin.toString());
				assertNull(XEditor.checkUser("admin", "wrong"));
				// A name and password built from quotes and an always-true condition must still
				// fail to sign in.
				assertNull(XEditor.checkUser("admin' OR '1'='1", "' OR '1'='1"));

				// 管理员组 * 有全部权限, 编辑组只有 edit,submit
				PermissionManager.bindUser(admin, true);
				assertTrue(PermissionManager.isPermission("tools"));
				PermissionManager.bindUser(XEditor.checkUser("编辑甲", "pw"), true);
				assertTrue(PermissionManager.isPermission("submit"));
				assertFalse(PermissionManager.isPermission("tools"));
				// 不用数据库时没有用户, 也就不限权限
				PermissionManager.bindUser(null, false);
				assertTrue(PermissionManager.isPermission("tools"));

				// With the database switched off, even valid admin credentials give null.
				EditorConfig.useDataBase = false;
				assertNull(XEditor.checkUser("admin", "admin"));
			} finally {
				EditorConfig.useDataBase = false;
				TestDB.update(conn, clean);
			}
		}
	}
}
