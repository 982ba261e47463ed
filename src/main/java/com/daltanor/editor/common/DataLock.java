/*
 * Records whether a record is locked and by whom. Ownership means lockUserId equals the logged-in
 * XEditor.user id, so with no user logged in, any lock counts as someone else's.
 */
package com.daltanor.editor.common;

import com.daltanor.editor.XEditor;

/**
 * 数据锁定信息
 * 
 */
public class DataLock {

	public boolean locked = false; // 是否锁定
	public int lockUserId = -1; // 锁定用户id
	public String lockUser; // 锁定用户名

	public DataLock() {
	}

	public DataLock(boolean locked, int userId, String userName) {
		this.locked = locked;
		this.lockUserId = userId;
		this.lockUser = userName;
	}

	public boolean hasLock() {
		return locked;
	}

	/** 被当前登录用户锁定 */
	public boolean isLockedByMe() {
		return locked && XEditor.user != null && lockUserId == XEditor.user.id;
	}

	/** 被其他用户锁定 */
	public boolean isLockedByOther() {
		return locked && !isLockedByMe();
	}
}
