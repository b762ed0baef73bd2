/*
 * Checked exception with a message, thrown by Common.getDeviceId on a null context.
 */
package com.tortemex.game;

/**
 * 游戏SDK。缺少上下文、回调函数或参数时抛出。
 */
public class IfengGameCallbackListenerNullException extends Exception {
	private static final long serialVersionUID = 1L;

	public IfengGameCallbackListenerNullException(String message) {
		super(message);
	}
}
