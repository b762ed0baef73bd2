/*
 * Checks whether the Alipay service package is installed and, if it is not, shows a dialog with a
 * button that opens the package's market page.
 */
package com.tortemex.game.alipay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 检测支付宝安全支付服务是否已安装
 */
public class MobileSecurePayHelper {
	// 支付宝安全支付服务的包名
	static final String ALIPAY_PACKAGE = "com.alipay.android.app";

	private Context context;

	public MobileSecurePayHelper(Context context) {
		this.context = context;
	}

	/**
	 * 已安装时返回 true；未安装时提示安装并返回 false
	 */
	public boolean detectMobile_sp() {
		try {
			// Only the outcome of the lookup matters here: a missing package throws
			// NameNotFoundException, which leads to the prompt.
			context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("安装提示");
			builder.setMessage("为了保证交易安全，需要您安装支付宝安全支付服务，才能进行付款。\n\n点击确定，立即安装。");
			// The negative slot holds the confirm label and starts the market intent; the positive
			// slot, labelled cancel, just closes the dialog.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + ALIPAY_PACKAGE)));
				}
			});
			builder.setPositiveButton("取消", null);
			builder.create().show();
			return false;
		}
	}
}
