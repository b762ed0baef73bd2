/*
 * Gathers device facts for SDK requests (a device id with an ANDROID_ID fallback, the first
 * non-loopback IPv4 address, maker and model, and the carrier from the IMSI prefix) and signs
 * requests with MD5 and the partner key from Config. One payment progress dialog sits in a static
 * field, so showProgress and closeProgress act on the same dialog whoever calls them.
 */
package com.tortemex.game;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tortemex.config.Config;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

/**
 * 游戏SDK。公用方法。
 */
public class Common {
	// 支付时显示的进度框
	private static ProgressDialog progress;

	/**
	 * 手机唯一标识：设备号，没有时取 ANDROID_ID，都没有时为 ""
	 */
	public static String getDeviceId(Context context) throws IfengGameCallbackListenerNullException {
		if (context == null) {
			throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
		}
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				deviceId = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// An empty or missing telephony id, including one lost to a SecurityException, falls back
		// to ANDROID_ID; if that is null too, the method returns an empty string.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId == null ? "" : deviceId;
	}

	/**
	 * 本机的IPv4地址，没有时为 ""
	 */
	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Returns the first address that is IPv4 and not loopback, in interface
					// enumeration order; a device with only IPv6 or loopback addresses gets an
					// empty string.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 机型与系统版本
	 */
	public static String getPhoneInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + "|Android " + Build.VERSION.RELEASE;
	}

	/**
	 * MD5，小写十六进制
	 */
	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops a negative byte from sign-extending, so each byte gives
				// exactly two lowercase hex digits, 32 in all.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 请求签名：参数串加上合作方密钥的MD5
	 */
	public static String getServiceSign(String params) {
		return MD5(params + Config.GAME_PARAM.getPartnerKey());
	}

	/**
	 * 由SIM卡的IMSI前缀判断运营商，未知时为 null
	 */
	public static String getProvidersFlag(Context context) {
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (imsi == null) {
			return null;
		}
		if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
			return "cmcc"; // 中国移动
		} else if (imsi.startsWith("46001")) {
			return "unicom"; // 中国联通
		} else if (imsi.startsWith("46003")) {
			return "telecom"; // 中国电信
		}
		return null;
	}

	/**
	 * 显示支付进度框
	 */
	public static void showProgress(Context context, String message) {
		// Closing first keeps one dialog referenced at a time; otherwise the earlier dialog would
		// stay on screen with nothing left to dismiss it.
		closeProgress();
		progress = ProgressDialog.show(context, null, message);
	}

	/**
	 * 关闭支付进度框
	 */
	public static void closeProgress() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}
}
