/*
 * Immutable pair of strings whose toString returns the second one, so views that call toString
 * show it.
 */
package com.tortemex.game.user;

/**
 * 保存在本地的帐号：帐号名与密码。
 */
public class PasswordItem {
	private String id; // 密码
	private String value; // 帐号名

	public PasswordItem(String id, String value) {
		this.id = id;
		this.value = value;
	}

	public String GetID() {
		return id;
	}

	public String GetValue() {
		return value;
	}

	// 登录历史列表里显示帐号名
	@Override
	public String toString() {
		return value;
	}
}
