/*
 * Carries one purchase order: trade code and name, product name, amount, channel and server, the
 * partner's and the service's bill numbers, and a free-form extra string. Only the server id has
 * logic; when it is unset, a game-wide default is taken from Config.GAME_PARAM.
 */
package com.tortemex.game.info;

import com.tortemex.config.Config;

public class PaymentParam {
	private int trade_code;
	private String trade_name;
	private String product_name;
	private int partner_bill_money;
	private int channel_id;
	private int server_id;
	private String partner_bill_no;
	private String bill_no;
	private String extra;

	public String getProductName() {
		return this.product_name;
	}

	public void setProductName(String productName) {
		this.product_name = productName;
	}

	public void setChannelID(int channelID) {
		this.channel_id = channelID;
	}

	public int getChannelID() {
		return this.channel_id;
	}

	public String getPartnerBillNo() {
		return this.partner_bill_no;
	}

	public void setPartnerBillNo(String partnerBillNo) {
		this.partner_bill_no = partnerBillNo;
	}

	public String getExtra() {
		return this.extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getPartnerBillMoney() {
		return this.partner_bill_money;
	}

	public void setPartnerBillMoney(int partnerBillMoney) {
		this.partner_bill_money = partnerBillMoney;
	}

	/**
	 * Returns the order's own server id when it is positive, otherwise the id in Config.GAME_PARAM
	 * if that one is positive, else the own value. For example, own 0 and game 5 gives 5, own 0
	 * and game 0 gives 0, and own 3 gives 3.
	 */
	public int getServerID() {
		if (server_id <= 0 && Config.GAME_PARAM.getServerID() > 0) {
			return Config.GAME_PARAM.getServerID();
		} else {
			return this.server_id;
		}
	}

	public void setServerID(int serverID) {
		this.server_id = serverID;
	}

	/**
	 * Pay.bankPay sets this from the bill number in a successful response, on
	 * Config.PAYMENT_PARAM.
	 */
	public String getBillNo() {
		return bill_no;
	}

	public void setBillNo(String bill_no) {
		this.bill_no = bill_no;
	}

	public int getTradeCode() {
		return trade_code;
	}

	public void setTradeCode(int trade_code) {
		this.trade_code = trade_code;
	}

	public String getTradeName() {
		return trade_name;
	}

	public void setTradeName(String trade_name) {
		this.trade_name = trade_name;
	}
}
