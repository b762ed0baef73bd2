/*
 * Hands a prepared payment token to the Tenpay service helper and shows the outcome in a dialog.
 * startPay first checks that the payment service is installed, and if it is not, offers to install
 * it. When it is installed, the token and merchant id go to TenpayServiceHelper.pay, which reports
 * back through mHandler under MSG_PAY_RESULT. getOrderInfo pulls that token out of the JSON data
 * returned by Pay.bankPay.
 */
package com.tortemex.game.tenpay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.tortemex.config.Config;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Tenpay{
	static final int MSG_PAY_RESULT = 100;
	
	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs Tenpay; the dialogs it shows need that to be the UI thread.
	 */
	protected Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PAY_RESULT:
				String strRet = (String) msg.obj;
				String info = null;
				// A missing or malformed result leaves info null, so the dialog then shows no
				// message text.
				try {
					JSONObject jo = new JSONObject(strRet);
					if(jo!=null){
						info = jo.getString("info");
					}
				} catch (JSONException e) {
				}
				if("SUCCESS".equalsIgnoreCase(info)){
					info = "支付成功";
				}
				final String ret = info;
				AlertDialog dlg = new AlertDialog.Builder(Config.ACTIVITY).setTitle("支付结果")
						.setMessage(info).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Finishes Config.ACTIVITY only when info was replaced by the
								// success text above.
								if(ret == "支付成功"){
									Config.ACTIVITY.finish();
								}
							}
						})
						.setCancelable(false)
						.create();
				dlg.show();
				break;

			default:
				break;
			}
		}

	};
	
	public void startPay(String orderInfo)
	{
		final TenpayServiceHelper tenpayHelper = new TenpayServiceHelper(Config.ACTIVITY);
		tenpayHelper.setLogEnabled(false);
		if(!tenpayHelper.isTenpayServiceInstalled(9)){
			AlertDialog.Builder builder = new AlertDialog.Builder(Config.ACTIVITY);
			builder.setTitle("安装提示");
			builder.setMessage("为了保证交易安全，需要您安装财付通安全支付服务，才能进行付款。\n\n点击确定，立即安装。");

			builder.setNegativeButton("确定",new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					tenpayHelper.installTenpayService();
					
				}
			});

			builder.setPositiveButton("取消",new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {					
					dialog.dismiss();
				}
			});			
			
			builder.create().show();
			
		}else{		
			// 启动支付
			HashMap<String, String> payInfo = new HashMap<String, String>();
			payInfo.put("token_id", orderInfo);
			payInfo.put("bargainor_id", "YOUR_BARGAINOR_ID");// 商户号，由财付通统一分配
			
			tenpayHelper.pay(payInfo, mHandler, MSG_PAY_RESULT);
		}
	}
	
	/**
	 * Expects a JSON object string, such as the data Pay.bankPay returns on code "1"; a missing
	 * gateway_bill_no key throws JSONException.
	 */
	public String getOrderInfo(String datas) throws JSONException {
		JSONTokener jsonParser = new JSONTokener(datas);
		JSONObject jsons = (JSONObject)jsonParser.nextValue(); 
		return jsons.getString("gateway_bill_no");
	}
}
