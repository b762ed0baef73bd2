/*
 * Shows the progress dialog and binds to the Alipay service by package. When the service connects,
 * Pay runs on a new thread, then the service is unbound and the result string is posted to the
 * caller's handler under the given what.
 */
package com.tortemex.game.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;
import com.tortemex.game.Common;

/**
 * 把签名后的订单交给支付宝安全支付服务
 */
public class MobileSecurePayer {

	/**
	 * 绑定支付宝的支付服务并提交订单；支付宝返回的结果串以消息 what 发给 handler。
	 * @return 订单是否已交给支付宝
	 */
	public boolean pay(final String info, final Handler handler, final int what, Activity activity) {
		Common.showProgress(activity, "正在启动支付宝，请稍候...");
		// The application context is used for both bind and unbind, so the two calls match.
		final Context context = activity.getApplicationContext();
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, final IBinder service) {
				final ServiceConnection self = this;
				// 支付宝在其界面完成支付后才返回，不能在UI线程等待
				new Thread(new Runnable() {
					@Override
					public void run() {
						String result;
						try {
							result = IAlixPay.Stub.asInterface(service).Pay(info);
						} catch (Exception e) {
							// A remote failure is still delivered, as the exception's text, so
							// each connection produces one message.
							result = e.toString();
						}
						context.unbindService(self);
						handler.sendMessage(handler.obtainMessage(what, result));
					}
				}).start();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		Intent intent = new Intent(IAlixPay.class.getName());
		intent.setPackage(MobileSecurePayHelper.ALIPAY_PACKAGE);
		boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		// When binding fails no callback will come, so the dialog is closed here and false is
		// returned.
		if (!bound) {
			Common.closeProgress();
		}
		return bound;
	}
}
