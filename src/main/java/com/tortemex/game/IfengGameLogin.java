/*
 * Callback that receives an account and a password to check.
 */
package com.tortemex.game;

/**
 * 游戏名登录后，由游戏验证帐号的回调函数。
 */
@Deprecated
public interface IfengGameLogin {
	void process(String account, String password);
}
