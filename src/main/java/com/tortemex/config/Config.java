/*
 * Holds the game SDK's process-wide state in public static fields that the login, payment and
 * statistics code read and write directly; the class has no methods, so a value stays until some
 * caller overwrites it.
 */
package com.tortemex.config;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.tortemex.game.IfengGameCallbackListener;
import com.tortemex.game.IfengGameLogin;
import com.tortemex.game.TopBar;
import com.tortemex.game.info.GameParam;
import com.tortemex.game.info.PaymentParam;
import com.tortemex.game.info.User;

/**
 * 游戏SDK。全局共享状态。
 */
public class Config {
	// 游戏的上下文与当前显示的SDK界面
	public static Context CONTEXT;
	public static Activity ACTIVITY;
	// SDK界面的消息处理器
	public static Handler ACTIVITY_HANDLE;
	// 当前接口的回调函数
	public static IfengGameCallbackListener<String> LISTENER;

	// 游戏参数与支付参数
	public static GameParam GAME_PARAM;
	/**
	 * GAME_PARAM must be set before Common.getServiceSign runs, because that method reads the
	 * partner key from it.
	 */
	public static PaymentParam PAYMENT_PARAM;

	// 已登录的用户与用户名
	public static User USER_CURRENT;
	public static String USER_NAME = "";
	// 需要关联的临时帐号
	public static String ASSOC_USER_NAME = "";
	// 是否在游戏界面内注册
	public static boolean USER_REG_IN_GAME = false;
	// 登录后返回的界面
	public static String GO_BACK = "";

	// 快速注册、屏幕方向、游戏名登录
	public static boolean ISFASTREGISTER = false;
	public static boolean IS_SCREEN_VERTICAL = false;
	public static String GAMETITLE = "";
	public static IfengGameLogin GAMELOGIN;

	// 界面上的顶部条与网页
	public static TopBar TOPBAR;
	/**
	 * The WebView that SDK pages load into; the test harness reads its last loaded URL from here.
	 */
	public static WebView web;

	// 手机信息
	public static String DEVICE_ID = "";
	public static String PHONE_IMEI = "";
	public static String PHONE_NUMBER = "";

	// 支付网关的订单号
	public static String GATEWAY_BILLNO = "";

	// 临时帐号密码的生成密钥
	public static String TEMP_PS_KEY = "YOUR_TEMP_PS_KEY";
}
