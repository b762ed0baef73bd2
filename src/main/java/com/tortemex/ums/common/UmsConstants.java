/*
 * Base URL that UmsAgent.send puts in front of each method path.
 */
package com.tortemex.ums.common;

public class UmsConstants {
	// 统计服务器地址，方法名接在其后
	public static String preUrl = "";
}
