/*
 * Builds an Alipay order string from the server's JSON bill data and signs it with SHA1withRSA,
 * using the embedded PKCS8 key. mHandler takes Alipay's raw result string as msg.obj and forwards
 * a retType and retCode bundle to Config.ACTIVITY_HANDLE. getOrderInfo, getSignType and sign each
 * supply one piece of a signed order.
 */
package com.tortemex.game.alipay;

import static com.tortemex.game.IfengGameSDKStatusCode.FAIL;
import static com.tortemex.game.IfengGameSDKStatusCode.SUCCESS;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.tortemex.config.Config;
import com.tortemex.game.OperateType;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝插件支付：订单串、签名与支付结果。
 */
public class Alipay_Pay {
	// 商户私钥（PKCS8）。本构建的占位密钥，仅为签名可以运行而生成，正式发布时换成商户自己的私钥
	private static final String RSA_PRIVATE = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgLRHvJLGEHlC9TJLMVRoCvoyFFaIQU3EqpebfBPy0TPfTHKR5vk/+acjXztasJ/S1JxI9y+SAVwLLaTji3m9PzGToeTqGttLQf0fvTX6Mv1+4fQstjrQs7zOO3Z98KYWvMLm/75cSFhfrmiGcttgbKvRdBZueSDzbeqjbMvwFmFbkvEq5M0NtSQKERKfHRGqJP6OnJ0Ne686jruv24BsXQG3pE5+AKsAINvN1q+2YLUEQnwrMBxk+iZp80PxjSwi72HrrCEhJf867RVaPVy0o33RgRh2qB1PRbtDGRWgouSMtoZccv4g8vsEifowSMRPOGvNPZsRpvkZ7DyL+/4vWvFCuORwJAQwhxkg5S4f1RQHUO+GYlEmI0f0pUwReUpWTYQ7zdJWq5l5XArg/CorLxjMdvbRf5J4KOViW3EyLHKjlvzlGH1pYgqGuDrcb9ok4DYQzMQ9CbHTPhK5Ok04zL5mGjIL/pFRUDCziKFh9ZQUAaAni/k6DFbBMISbIpsd3AsUUUwwYelA9LApesg2B7pUHXJnSMBUandfhOUrXEnUgl49stX9UU2bhTlbBBNtWAXx0/VXNyXgGvToX3xgWVVIGgMD5ChKS0uRlA2ELRsRnVOo0ckRJSZRTU7O+9sfGA1tVnSE0lYflJN0VIRyy+kuzs3gn3gePJm90EGX/aw/rv0s/OzvEC98TF+w7KZkk0cg5fbw7OvE+zMRBQfOwdnt3k+JN2h8jiasljwFBaKqHynXvoXLxTeq03ks51PoZ6m4yUxz0BP10XhyfyCsQSpLhbPVUGqKQDSp47h";

	// 支付宝成功的状态码
	private static final String STATUS_SUCCESS = "9000";

	/**
	 * 接收支付宝返回的结果串，读取 resultStatus，以 retType SHOW_SECURITY_PAY 交给SDK界面显示支付结果
	 */
	public static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// String.valueOf turns a null obj into the text null, which has no resultStatus marker
			// and so reports FAIL.
			String result = String.valueOf(msg.obj);
			String status = "";
			// For a result such as resultStatus={9000};memo={}, the text between the braces is
			// 9000, which gives SUCCESS; any other code, or a missing marker, gives FAIL.
			int start = result.indexOf("resultStatus={");
			if (start >= 0) {
				start += "resultStatus={".length();
				status = result.substring(start, result.indexOf("}", start));
			}
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("retType", OperateType.SHOW_SECURITY_PAY); // 显示支付结果
			bundle.putInt("retCode", STATUS_SUCCESS.equals(status) ? SUCCESS : FAIL);
			message.setData(bundle);
			// Config.ACTIVITY_HANDLE must be set before a result arrives; this handler runs on the
			// main looper.
			Config.ACTIVITY_HANDLE.sendMessage(message);
		}
	};

	/**
	 * 由服务器返回的订单数据生成支付宝订单串
	 */
	public String getOrderInfo(String billData) throws JSONException {
		JSONObject bill = new JSONObject(billData);
		// Each field is read with getString, so a missing key throws JSONException rather than
		// giving a partial order; each value is wrapped in double quotes, and only notify_url is
		// URL-encoded.
		return "partner=\"" + bill.getString("partner") + "\""
				+ "&seller=\"" + bill.getString("seller") + "\""
				+ "&out_trade_no=\"" + bill.getString("gateway_bill_no") + "\""
				+ "&subject=\"" + bill.getString("subject") + "\""
				+ "&body=\"" + bill.getString("body") + "\""
				+ "&total_fee=\"" + bill.getString("total_fee") + "\""
				+ "&notify_url=\"" + URLEncoder.encode(bill.getString("notify_url")) + "\"";
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * 用商户私钥对订单串做RSA签名，返回Base64
	 */
	public String sign(String signType, String content) throws Exception {
		// The key is decoded and parsed again on every call; a malformed key or a missing
		// algorithm surfaces as the declared Exception.
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT)));
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(key);
		signature.update(content.getBytes("UTF-8"));
		// NO_WRAP keeps the Base64 signature on a single line with no newlines.
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
