/*
 * Stand-in for Tenpay's secure-payment service (a billing service, not rebuilt here). It counts as
 * installed when the package com.tenpay.android.service is (a test's own call installs it), and
 * every payment answers unpaid: the user cancelled.
 */
package com.tenpay.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;

import java.util.Map;

public class TenpayServiceHelper {
	static final String PACKAGE = "com.tenpay.android.service";

	private Context context;

	public TenpayServiceHelper(Context context) {
		this.context = context;
	}

	public void setLogEnabled(boolean enabled) {
	}

	public boolean isTenpayServiceInstalled(int version) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
			return info.versionCode >= version;
		} catch (Exception e) {
			return false;
		}
	}

	public void installTenpayService() {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)));
	}

	public void pay(Map<String, String> payInfo, Handler handler, int what) {
		String result = "{\"statusCode\":\"66200003\",\"info\":\"用户取消支付\",\"token_id\":\""
				+ payInfo.get("token_id") + "\"}";
		handler.sendMessage(handler.obtainMessage(what, result));
	}
}
