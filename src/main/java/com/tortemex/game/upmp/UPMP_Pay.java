/*
 * Reads gateway_bill_no from the bill JSON; a missing key throws JSONException.
 */
package com.tortemex.game.upmp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银联手机支付
 */
public class UPMP_Pay {
	/**
	 * 服务器订单数据里的银联交易流水号
	 */
	public String getOrderInfo(String billData) throws JSONException {
		return new JSONObject(billData).getString("gateway_bill_no");
	}
}
