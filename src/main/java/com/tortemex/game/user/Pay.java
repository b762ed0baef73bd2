/*
 * Builds payment requests to the payment service from the global state in Config. payUrl assembles
 * a GET link from the game, order and current-user settings. bankPay posts a signed form for one
 * order and parses the JSON reply; on success it records the gateway and service bill numbers in
 * Config.
 */
package com.tortemex.game.user;

import com.tortemex.config.Config;
import com.tortemex.game.Common;
import com.tortemex.game.IfengGameCallbackListenerNullException;
import com.tortemex.game.info.PaymentParam;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Pay {
	
	public static String payUrl() {
		// The device id falls back to an empty string when Common.getDeviceId throws, and
		// driver_id is then sent empty.
		String phone_imei = "";
		try {
			phone_imei = Common.getDeviceId(Config.CONTEXT);
		} catch (IfengGameCallbackListenerNullException e) {
		}
		String partner_id = String.valueOf(Config.GAME_PARAM.getPartnerID());
		String game_id = String.valueOf(Config.GAME_PARAM.getGameID());
		String server_id = String.valueOf(Config.PAYMENT_PARAM.getServerID());
		String user_id = String.valueOf(Config.USER_CURRENT.getUserID());
		// String.valueOf turns a null bill number or extra into the text "null".
		String partner_bill_no = String.valueOf(Config.PAYMENT_PARAM.getPartnerBillNo());
		String extra = String.valueOf(Config.PAYMENT_PARAM.getExtra());
		String money = String.valueOf(Config.PAYMENT_PARAM.getPartnerBillMoney());
		String channel_id = String.valueOf(Config.GAME_PARAM.getChannelID());
		// Removing the dots turns "3.0.9" into "309".
		String version = "3.0.9".replace(".","");
		// Only extra is URL-encoded; the other values go in as they are. The one-argument
		// URLEncoder.encode uses the platform default charset.
		String payurl = "http://sdk.example/wappay2/index?" + 
				"partner_id=" + partner_id + 
				"&channel_id=" + channel_id +
				"&game_id=" + game_id + 
				"&server_id=" + server_id + 
				"&user_id=" + user_id + 
				"&version=" + version +
				"&partner_bill_no=" + partner_bill_no +
				"&money=" + money + 
				"&driver_id=" + phone_imei +
				"&extra=" + URLEncoder.encode(extra);
		return payurl;
	}
	
	/**
	 * The HTTP request runs on the calling thread, so on Android this must be called off the main
	 * thread. Returns the response's data object as a JSON string when code is "1", an empty
	 * string when code is "10", and null for any other code or on a JSON, parse or I/O failure.
	 */
	public String bankPay(int payType, PaymentParam paymentParam){
		
		String url = "http://sdk.example/mservice2?service=bill.bank";
		HttpPost request = new HttpPost(url);
		
		String phone_imei = "";
		try {
			phone_imei = Common.getDeviceId(Config.CONTEXT);
		} catch (IfengGameCallbackListenerNullException e) {
			e.printStackTrace();
		}
		try {
			String partner_id =  String.valueOf(Config.GAME_PARAM.getPartnerID());
			String game_id =  String.valueOf(Config.GAME_PARAM.getGameID());
			// The server id comes from Config.PAYMENT_PARAM, while the bill number, amount, extra,
			// channel and product name come from the paymentParam argument.
			String server_id =  String.valueOf(Config.PAYMENT_PARAM.getServerID());		
			String account =  String.valueOf(Config.USER_NAME);
			String partner_bill_no =  String.valueOf(paymentParam.getPartnerBillNo());
			String extra =  String.valueOf(paymentParam.getExtra());		
			String money =  String.valueOf(paymentParam.getPartnerBillMoney());
			String channel_id =  String.valueOf(paymentParam.getChannelID());
			String product_name = paymentParam.getProductName();
			String credit_type = String.valueOf(payType);
			// The signature covers partner, game, server, account, bill number and money, joined
			// in that order with no separators; changing any of these values or their order
			// changes the sign.
			String sign = Common.getServiceSign(partner_id + game_id + server_id + account + partner_bill_no+money);
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("partner_id", partner_id));
			params.add(new BasicNameValuePair("game_id", game_id));
			params.add(new BasicNameValuePair("server_id", server_id));
			params.add(new BasicNameValuePair("account", account));
			params.add(new BasicNameValuePair("order_no", partner_bill_no));
			params.add(new BasicNameValuePair("money", money));
			params.add(new BasicNameValuePair("channel_id", channel_id));
			params.add(new BasicNameValuePair("extra", extra));
			params.add(new BasicNameValuePair("product_name",product_name));
			params.add(new BasicNameValuePair("credit_type", credit_type));
			params.add(new BasicNameValuePair("phone_imei", phone_imei));
			params.add(new BasicNameValuePair("sign", sign));
	        HttpEntity httpentity = new UrlEncodedFormEntity(params, "UTF-8");	        
	        request.setEntity(httpentity);
			HttpResponse response = new DefaultHttpClient().execute(request);
			String retSrc = EntityUtils.toString(response.getEntity());

			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject)jsonParser.nextValue(); 
			
			String result = null;
			String code = jsons.getString("code");
			if(code.equals("1"))
			{
				JSONObject dataobject =jsons.getJSONObject("data");
				// The gateway bill number is kept in Config.GATEWAY_BILLNO, and the service's bill
				// number is set on Config.PAYMENT_PARAM, not on the paymentParam argument.
				Config.GATEWAY_BILLNO = dataobject.getString("gateway_bill_no");
				Config.PAYMENT_PARAM.setBillNo(dataobject.getString("ifeng_bill_no"));
				return jsons.getString("data");
			}
			else if(code.equals("10"))
				result = "";
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
