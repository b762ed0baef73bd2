/*
 * Holds the app key that UmsAgent.record adds to every record.
 */
package com.tortemex.ums.common;

public class CommonUtil {
	// 统计的appkey，每条记录都带上
	public static String UMS_APPKEY = "";
}
