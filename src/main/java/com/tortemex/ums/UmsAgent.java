/*
 * Collects statistics records (device data, clicks, screen visits and uncaught crashes) as JSON
 * objects built by record, and send hands each one to one background thread. When the policy is
 * realtime and the server accepts, send posts the record to UmsConstants.preUrl plus a method
 * path; otherwise it appends the record as a line to a cache file on external storage.
 * postClientData and onResume first queue a GetInfoFromFile task on the same executor, so that
 * task runs before the new record. The policy and URL are read when each task runs, not when it is
 * queued.
 */
package com.tortemex.ums;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tortemex.ums.common.CommonUtil;
import com.tortemex.ums.common.NetworkUitlity;
import com.tortemex.ums.common.UmsConstants;
import com.tortemex.ums.dao.GetInfoFromFile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计：设备信息、点击事件、界面访问与崩溃记录，发送到统计服务器，发送不了的存入缓存文件。
 */
public class UmsAgent {
	private static final String TAG = "UmsAgent";
	// 实时发送：每条记录立即发送；其他策略先存入缓存文件，下次发送时上传
	private static final int REPORT_REALTIME = 1;
	// 所有记录在这一个后台线程上依次发送，不占用UI线程
	private static final ExecutorService sender = Executors.newSingleThreadExecutor();

	private static boolean autoLocation = true;
	private static int reportPolicy = REPORT_REALTIME;

	public static void setBaseURL(String url) {
		UmsConstants.preUrl = url;
	}

	public static void setAutoLocation(boolean isLocation) {
		autoLocation = isLocation;
	}

	public static void setDefaultReportPolicy(Context context, int policy) {
		reportPolicy = policy;
	}

	/**
	 * 记录未捕获异常的堆栈，再交给原来的处理器
	 */
	public static void onError(Context context) {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// The instanceof check stops a repeated call from wrapping one ErrorReporter inside
		// another, which would send each crash twice.
		if (!(previous instanceof ErrorReporter)) {
			Thread.setDefaultUncaughtExceptionHandler(new ErrorReporter(context, previous));
		}
	}

	private static class ErrorReporter implements Thread.UncaughtExceptionHandler {
		private final Context context;
		private final Thread.UncaughtExceptionHandler previous;

		ErrorReporter(Context context, Thread.UncaughtExceptionHandler previous) {
			this.context = context;
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			StringWriter trace = new StringWriter();
			ex.printStackTrace(new PrintWriter(trace));
			Future<?> sent = send(context, "/ums/postErrorLog",
					record("error", "thread", thread.getName(), "stacktrace", trace.toString()));
			try {
				// 进程可能随后结束，先等记录发出或存入缓存
				sent.get(5, TimeUnit.SECONDS);
			} catch (Exception e) {
				// A timeout or a failed send is only logged; the previous handler runs either way.
				Log.d(TAG, "error record pending: " + e);
			}
			if (previous != null) {
				previous.uncaughtException(thread, ex);
			}
		}
	}

	/**
	 * 发送设备信息
	 */
	public static void postClientData(Context context) {
		sender.execute(new GetInfoFromFile(context));
		String imei = "";
		String version = "";
		try {
			// Both lookups share one try block, so a failure reading the device id also leaves
			// version empty.
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			Log.d(TAG, "device info: " + e);
		}
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		JSONObject record = record("clientdata", "platform", "android", "os_version", Build.VERSION.RELEASE,
				"model", Build.MODEL, "imei", imei, "resolution", screen.widthPixels + "x" + screen.heightPixels,
				"version", version, "language", Locale.getDefault().getLanguage());
		if (autoLocation) {
			try {
				Location location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				// A null last-known location throws at getLatitude and is caught, so the record is
				// sent without coordinates.
				record.put("latitude", location.getLatitude());
				record.put("longitude", location.getLongitude());
			} catch (Exception e) {
				Log.d(TAG, "no location: " + e);
			}
		}
		send(context, "/ums/postClientData", record);
	}

	/**
	 * 点击事件
	 */
	public static void onStatClick(Context context, String label) {
		send(context, "/ums/postEvent",
				record("event", "activity", context.getClass().getName(), "event_identifier", label));
	}

	/**
	 * 界面显示：哪个界面，什么时间
	 */
	public static void onResume(Context context) {
		sender.execute(new GetInfoFromFile(context));
		send(context, "/ums/postActivityLog", record("activity", "activity", context.getClass().getName()));
	}

	private static JSONObject record(String type, String... fields) {
		JSONObject record = new JSONObject();
		try {
			record.put("type", type);
			record.put("appkey", CommonUtil.UMS_APPKEY);
			// The time uses the device's default time zone and is taken when the record is built,
			// not when it is sent.
			record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
			// Fields come as name-value pairs; with an odd count the last name is dropped, so
			// record("event","a","1","b") adds only a.
			for (int i = 0; i + 1 < fields.length; i += 2) {
				record.put(fields[i], fields[i + 1]);
			}
		} catch (JSONException e) {
			Log.d(TAG, "record: " + e);
		}
		return record;
	}

	private static Future<?> send(final Context context, final String method, final JSONObject record) {
		return sender.submit(new Runnable() {
			@Override
			public void run() {
				// With any policy other than realtime the post is skipped and the record goes
				// straight to the cache; a realtime post that fails or is refused also falls
				// through to the cache.
				if (reportPolicy == REPORT_REALTIME
						&& NetworkUitlity.post(UmsConstants.preUrl + method, record.toString()).isFlag()) {
					return;
				}
				// 发送不了：存入缓存文件，由 GetInfoFromFile 下次上传
				try {
					// The file is opened in append mode, so records build up one JSON line each in
					// a file named after the package.
					FileWriter cache = new FileWriter(new File(Environment.getExternalStorageDirectory(),
							"mobclick_agent_cached_" + context.getPackageName()), true);
					cache.write(record.toString() + "\n");
					cache.close();
				} catch (IOException e) {
					Log.d(TAG, "cache: " + e);
				}
			}
		});
	}
}
