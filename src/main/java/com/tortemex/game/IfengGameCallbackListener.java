package com.tortemex.game;

/**
 * 游戏SDK。接口结果的回调函数。
 */
public interface IfengGameCallbackListener<T> {
	/**
	 * @param code 状态码，见 IfengGameSDKStatusCode
	 * @param msg  返回信息
	 */
	void callback(int code, T msg);
}
