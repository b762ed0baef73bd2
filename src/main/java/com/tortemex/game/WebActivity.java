/*
 * Hosts a WebView that shows the SDK's HTML pages (login, registration, user centre, payment,
 * payment history, password recovery, feedback) and registers this activity with those pages as
 * the script object "javatojs". Each @JavascriptInterface method either loads a page or script
 * directly, or shows the shared progress dialog and does account or payment work, mostly on a new
 * worker thread. Results travel as a Message whose Bundle carries "retType" (which operation) and
 * "retCode" (its outcome) to `handler`. `handler` runs on the main thread and answers by calling a
 * page script, showing a Toast, notifying Config.LISTENER or closing the screen. State is shared
 * through static Config fields (ACTIVITY, web, TOPBAR, USER_NAME, ASSOC_USER_NAME, GO_BACK) and
 * the static goBackScript, so onCreate must run before any page can call back into this class.
 */
package com.tortemex.game;

import static com.tortemex.game.IfengGameSDKStatusCode.BIND_EMAIL_HAS;
import static com.tortemex.game.IfengGameSDKStatusCode.BIND_EMAIL_PASSWORD_MISMATCH;
import static com.tortemex.game.IfengGameSDKStatusCode.BIND_MOBILE_HAS;
import static com.tortemex.game.IfengGameSDKStatusCode.BIND_MOBILE_PASSWORD_CODE_MISMATCH;
import static com.tortemex.game.IfengGameSDKStatusCode.BIND_MOBILE_PASSWORD_MISMATCH;
import static com.tortemex.game.IfengGameSDKStatusCode.BIND_MOBILE_UNBIND;
import static com.tortemex.game.IfengGameSDKStatusCode.BIND_MOBILE_USER_NOT_EXIST;
import static com.tortemex.game.IfengGameSDKStatusCode.FAIL;
import static com.tortemex.game.IfengGameSDKStatusCode.LOGIN_USER_AUTH_FAIL;
import static com.tortemex.game.IfengGameSDKStatusCode.RESUME_GAME;
import static com.tortemex.game.IfengGameSDKStatusCode.SUCCESS;
import static com.tortemex.game.IfengGameSDKStatusCode.USER_ASSOCIATE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.tortemex.config.Config;
import com.tortemex.game.alipay.Alipay_Pay;
import com.tortemex.game.alipay.MobileSecurePayHelper;
import com.tortemex.game.alipay.MobileSecurePayer;
import com.tortemex.game.info.PaymentParam;
import com.tortemex.game.tenpay.Tenpay;
import com.tortemex.game.upmp.UPMP_Pay;
import com.tortemex.game.user.DBHelper;
import com.tortemex.game.user.Login;
import com.tortemex.game.user.PasswordItem;
import com.tortemex.game.user.Pay;
import com.tortemex.game.user.Register;
import com.tortemex.ums.UmsAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One instance drives one SDK page chosen by the "uiName" intent extra. onCreate publishes the
 * activity, its handler and its WebView into Config, and the rest of the class reads them back
 * from there.
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class WebActivity extends Activity {
	// 用于显示界面的布局容器
	protected LinearLayout layout, backgroudLayout;

	// 当前显示的界面标记
	protected String uiName = "";

	// The one progress dialog shared by every operation. Each bridge method that starts work
	// replaces it with a new dialog, so only the most recent one stays reachable. onPageFinished,
	// loadOnUiThread, the end of handleMessage and onDestroy dismiss whichever dialog is current.
	private ProgressDialog pd;

	// A javascript: URL that the top bar's left button runs instead of plain WebView history.
	// showHistory builds it and the SHOW_UI case of the handler reads it. Because it is static, a
	// value set on one page survives into the next instance of this activity until a page sets it
	// again.
	protected static String goBackScript = "";
	// SDK网页所在的域名
	private static final List<String> PAGE_HOSTS = Arrays.asList(
			"union.play.example", "sdk.example", "sy.example");
	// The top bar's left "back" button. It starts hidden and becomes visible only while
	// goBackScript is non-empty, as handled by the SHOW_UI case.
	private Button btn;
	

	// Builds the screen in a fixed order: check the SDK parameters, request the window feature,
	// publish shared state, set the orientation, set the layout and top bar, create the WebView
	// with its bridge, choose and load the start URL, then attach the hidden history spinner.
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 判断参数是否存在
		if (Config.GAME_PARAM == null) {
			// Without Config.GAME_PARAM the SDK has not been set up, and later code dereferences
			// it (the center and payhistory URLs, feedback, account info), so the process is ended
			// instead of continuing.
			Toast.makeText(this, "启动游戏失败，请重新运行游戏", Toast.LENGTH_LONG).show();
			System.exit(1);
			System.out.println("获取SDK参数失败");
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		// Android only accepts window features requested before content is set, so this must stay
		// ahead of setContentView below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 当前显示的界面标记
		uiName = getIntent().getStringExtra("uiName");
		// These statics let code outside this instance reach the live activity and handler. This
		// file itself uses Config.ACTIVITY as the context for every DBHelper and for the payment
		// Toasts.
		Config.ACTIVITY = this;
		Config.ACTIVITY_HANDLE = handler;
		try {
			// If the device id cannot be read, an empty string is stored, so Config.DEVICE_ID is
			// never left unset by this step.
			Config.DEVICE_ID = Common.getDeviceId(Config.CONTEXT);
		} catch (IfengGameCallbackListenerNullException e) {
			e.printStackTrace();
			Config.DEVICE_ID = "";
		}

		// 设置横屏or竖屏
		if (!uiName.equals("pay.html")
				&& !Config.IS_SCREEN_VERTICAL) {
			// 该界面设置为横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			// 该界面设置为竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// 设置布局
		layout = new LinearLayout(this);

		// The bare LinearLayout becomes the whole content. Top bar, WebView and spinner are
		// stacked into it vertically, in the order they are added below.
		super.setContentView(layout);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.parseColor("#eeeeee")); // 背景色
		// Shown before the first page loads. The WebViewClient's onPageFinished dismisses it.
		pd = ProgressDialog.show(this, null, "页面加载中，请稍候...");

		// Built with Config.CONTEXT rather than this activity, and stored in Config so other code
		// can reach the same bar. It is added 85 pixels high across the full width.
		Config.TOPBAR = new TopBar(Config.CONTEXT);
		layout.addView(Config.TOPBAR, LayoutParams.FILL_PARENT, 85);

		//历史记录回退
		btn = Config.TOPBAR.findViewById(TopBar.LEFT_BTN_ID);
		// INVISIBLE rather than GONE keeps the button's space in the bar, so the bar's layout does
		// not shift when SHOW_UI toggles it.
		btn.setVisibility(View.INVISIBLE);
		// 网页
		Config.web = new WebView(this);
		Config.web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// A fixed view id, so the WebView can be found by id within this layout.
		Config.web.setId(100);
		Config.web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// 如果以tel:开始，设定启动为拨号
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse(url));
					startActivity(intent);

				} else if (url.startsWith("mailto:") || url.startsWith("geo:")
						// 只在本页打开SDK自己的网页，其他网页交给浏览器，不能调用javatojs
						|| (url.startsWith("http") && !PAGE_HOSTS.contains(Uri.parse(url).getHost()))) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					startActivity(intent);
				} else {
					webView.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after every page load, not only the first one. Each finished page therefore
				// gets the first stored account pushed into its login fields, if one exists.
				pd.dismiss();
				setLastUserAndPassword();
			}

		});

		layout.addView(Config.web, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		// 设置WebView可以执行javascript
		Config.web.getSettings().setJavaScriptEnabled(true);
		// Every @JavascriptInterface method below becomes callable from page script as
		// javatojs.name(...). Android calls such methods on a WebView background thread, not the
		// main thread, which is why results are sent back through `handler` as Messages.
		Config.web.addJavascriptInterface(this, "javatojs");

		String phone_imei = "";
		try {
			phone_imei = Common.getDeviceId(Config.CONTEXT);
		} catch (IfengGameCallbackListenerNullException e) {
			// do nothing
		}
		// Default URL for any uiName not handled below: the page name is appended to the versioned
		// HTML directory. For example, "login.html" ends with ".../html/v6/login.html".
		String urlview = "http://union.play.example/js/gamesdk/html/v6/" + uiName;
		if (uiName.equals("pay.html")) {
			// The pay page URL comes from Pay.payUrl(). The provider flag is appended as "&sp="
			// only when a provider is known and the partner bill amount lies between 0 and 10. For
			// example, an amount of 6 adds the flag and an amount of 20 does not.
			urlview = Pay.payUrl();
			String provider = Common.getProvidersFlag(this);
			int billMoney = Config.PAYMENT_PARAM.getPartnerBillMoney();
			if (provider != null && billMoney >= 0
					&& billMoney % 1 == 0 && billMoney <= 10) {
				urlview += "&sp=" + provider;
			}
			UmsAgent.onStatClick(WebActivity.this, "充值");
		} else if (uiName.equals("center.html")) {
			// The user centre receives account, device id, game id and user id as query
			// parameters. A null or empty device id is sent as an empty value rather than left
			// out, so the parameter order stays fixed.
			urlview += "?account=" + Config.USER_NAME + "&imei=";
			if (TextUtils.isEmpty(phone_imei)) {
				phone_imei = "";
			}
			urlview += phone_imei + "&game_id="
					+ Config.GAME_PARAM.getGameID() + "&uid=" +
					Config.USER_CURRENT.getUserID();
			UmsAgent.onStatClick(WebActivity.this, "用户中心");
			
		} else if (uiName.equals("payhistory.html")) {
			// The payment history page is on a different host and takes its own parameter names
			// (un, gid, uid, driver_id). Its URL fully replaces the default.
			urlview = "http://sy.example/member/payrecord?tp=day&h=y&un="
					+ Config.USER_NAME + "&gid="
					+ Config.GAME_PARAM.getGameID() + "&uid="
					+ Config.USER_CURRENT.getUserID() 
					+ "&driver_id=" + phone_imei;
			UmsAgent.onStatClick(WebActivity.this, "充值历史");
		} 

		Config.web.loadUrl(urlview);

		// 设置顶部条监听事件
		Config.TOPBAR.setTopBarClickListener(new TopBarClickListener()  {
			@Override
			public void rightBtnClick() {
				if (Config.LISTENER != null) {
					Config.LISTENER.callback(RESUME_GAME, "");
				}
				WebActivity.this.finish();
			}

			@Override
			public void leftBtnClick() {
				if (goBackScript.length() > 0) {
					Config.web.loadUrl(goBackScript);
				} else {
					Config.web.goBack();
				}
			}
		});
		// The spinner is one pixel high, so it is effectively invisible. It exists only so that
		// the SHOW_LOGIN_HISTORY case can fill it with stored accounts and open its dropdown with
		// performClick.
		spinner = new Spinner(WebActivity.this);
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		spinner.setVisibility(View.VISIBLE);
		layout.addView(spinner, LayoutParams.FILL_PARENT, 1);

		getPhoneInfo();
	}
	

	// Sends the account picked from the login-history dropdown to the page's setLoginPassWord
	// script. The arguments are in the same order that setLastUserAndPassword uses.
	class SpinnerSelectedListener implements
			android.widget.AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The selected item's value goes first and its id second. Both are placed inside
			// single quotes in the script as they are.
			Config.web.loadUrl("javascript:setLoginPassWord('"
					+ ((PasswordItem) spinner.getSelectedItem()).GetValue()
					+ "','"
					+ ((PasswordItem) spinner.getSelectedItem()).GetID() + "')");
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	protected Spinner spinner;

	// Caches the device id in Config.PHONE_IMEI. Any exception leaves the previous value in place.
	public void getPhoneInfo() {
		// 获取手机信息
		try {
			String imei = Common.getDeviceId(Config.CONTEXT);
			Config.PHONE_IMEI = imei;
		} catch (Exception e) { // do nothing
		}
	}

	// Links the account held in Config.ASSOC_USER_NAME. The worker thread posts the result under
	// the USER_ASSOCIATE type, and the handler's matching case decides whether to leave the screen
	// or report the outcome to the page.
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void bindAssoc() {
		pd = ProgressDialog.show(this, "示例手游中心", "绑定中，请稍候...");
		final Login login = new Login(Config.ASSOC_USER_NAME, "");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.USER_ASSOCIATE); // 绑定
				int binding_code = login.user_associate();
				bundle.putInt("retCode", binding_code);
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		thread.start();
		UmsAgent.onStatClick(WebActivity.this, "正式帐号关联临时帐号");
		
	}

	/**
	 * 登录,在界面回调时为异步方式 进行请求线程等待,由handler返回登录结果
	 * 
	 * @param account
	 *            通行证号
	 * @param password
	 *            密码
	 * @param remember
	 *            是否记住密码 0:不记住 1:记住
	 */
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void login(final String account, final String password,
			final String remember) {
		// Cleared before logging in so that a later REG result with USER_ASSOCIATE uses
		// Config.USER_NAME, not ASSOC_USER_NAME, for the success page.
		Config.USER_REG_IN_GAME = false;
		pd = ProgressDialog.show(this, "示例手游中心", "登录中，请稍候...");
		final Login login = new Login(account, password);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.LOGIN); // 登陆
				int login_code = login.Login_Ifeng();
				// The stored login status is deleted before the result is checked, so a failed
				// login also leaves no status behind. On SUCCESS or USER_ASSOCIATE the account is
				// saved: its password is kept only when remember is exactly "1", and any other
				// value stores an empty password with a 0 flag. A null remember would throw on
				// equals.
				DBHelper dbHelper = new DBHelper(Config.ACTIVITY);
				dbHelper.deleteLoginStatus();
				// success 登陆成功;logout 当前帐号已经登录，不需要再次绑定
				if (login_code == SUCCESS || login_code == USER_ASSOCIATE) {
					if (remember.equals("1")) {
						dbHelper.insertOrUpdate(account, password, 1, "0", "1");
					} else {
						dbHelper.insertOrUpdate(account, "", 0, "0", "1");
					}
					Config.USER_NAME = account;
				}
				// The helper is released on every path before the result is posted, so no database
				// handle outlives this thread.
				dbHelper.cleanup();
				bundle.putInt("retCode", login_code);
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		thread.start();
		UmsAgent.onStatClick(WebActivity.this, "登录");
		
	}

	/**
	 * 游戏名登录,在界面回调时为异步方式 进行请求线程等待,由handler返回登录结果
	 * 
	 * @param account
	 *            通行证号
	 * @param password
	 *            密码
	 * @param remember
	 *            是否记住密码 0:不记住 1:记住
	 */
	@Deprecated
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void loginGame(final String account, final String password,
			final String remember) {
		pd = ProgressDialog.show(this, "示例手游中心", "登录中，请稍候...");
		// Built with an empty password. The real password is carried in the Bundle instead, so the
		// LOGIN_GAME case can hand account and password to Config.GAMELOGIN.process.
		final Login login = new Login(account, "");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.LOGIN_GAME); // 游戏名登陆
				// The boolean result is converted to SUCCESS or LOGIN_USER_AUTH_FAIL. The row is
				// saved with the three-argument insertOrUpdate, unlike the other login paths,
				// which use five arguments.
				boolean login_success = login.Login_Game();
				bundle.putString("account", account);
				bundle.putString("password", password);
				DBHelper dbHelper = new DBHelper(Config.ACTIVITY);
				if (login_success) {
					if (remember.equals("1")) {
						dbHelper.insertOrUpdate(account, password, 1);
					} else {
						dbHelper.insertOrUpdate(account, "", 0);
					}
					bundle.putInt("retCode", SUCCESS);
				} else {
					bundle.putInt("retCode", LOGIN_USER_AUTH_FAIL);
				}
				dbHelper.cleanup();
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		thread.start();
	}

	/**
	 * 注册,在界面回调时为异步方式 进行请求线程等待,由handler返回注册结果
	 * 
	 * @param account
	 *            通行证号
	 * @param password
	 *            密码
	 */
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void register(final String account, final String password,
			final String bind) {
		pd = ProgressDialog.show(this, "示例手游中心", "注册中，请稍候...");
		final Register reg = new Register(account, password, bind);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.REG); // 注册
				int reg_code = reg.register_Ifeng();
				DBHelper dbHelper = new DBHelper(Config.ACTIVITY);
				dbHelper.deleteLoginStatus();
				// Config.USER_REG_IN_GAME decides two things: whether the new account becomes
				// Config.USER_NAME, and whether the last insertOrUpdate argument is "1" or "0".
				// The REG case of the handler reads the same flag to choose which name to show.
				if (reg_code == SUCCESS || reg_code == USER_ASSOCIATE) {
					if (!Config.USER_REG_IN_GAME) {
						Config.USER_NAME = account;
						dbHelper.insertOrUpdate(account, password, 1, "0", "1");
					} else {
						dbHelper.insertOrUpdate(account, password, 1, "0", "0");
					}
				}
				dbHelper.cleanup();
				bundle.putInt("retCode", reg_code);
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		thread.start();
		UmsAgent.onStatClick(WebActivity.this, "注册");
	}

	/**
	 * 注册,在界面回调时为异步方式 进行请求线程等待,由handler返回注册结果
	 * 
	 * @param account
	 *            通行证号
	 * @param password
	 *            密码
	 */
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void register(final String account, final String password) {
		// The two-argument form registers with an empty bind value.
		register(account, password, "");
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void enterGame() {
		// Nothing is checked on the network here. The page's "enter game" is posted as an already
		// successful LOGIN, so the handler takes the same path as a real successful login: notify
		// the listener, then open GO_BACK or finish.
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("retType", OperateType.LOGIN); // 登陆
		bundle.putInt("retCode", SUCCESS);
		message.setData(bundle);
		handler.sendMessage(message);
		UmsAgent.onStatClick(WebActivity.this, "进入游戏");
	}

	/**
	 * 绑定其他通行证,在界面回调时为异步方式 进行请求线程等待,由handler返回登录结果
	 * 
	 * @param account
	 *            通行证号
	 * @param password
	 *            密码
	 * @param remember
	 *            是否记住密码 0:不记住 1:记住
	 */
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void binding(final String account, final String password,
			final String remember) {
		pd = ProgressDialog.show(this, "示例手游中心", "绑定中，请稍候...");
		final Login login = new Login(account, password);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.LOGIN); // 登陆
				// Only a result of 1 saves the account and sets Config.USER_NAME. The raw value is
				// still posted as retCode under the LOGIN type, where the handler compares it with
				// SUCCESS and USER_ASSOCIATE.
				int assoc = login.user_gameassociate();
				DBHelper dbHelper = new DBHelper(Config.ACTIVITY);
				dbHelper.deleteLoginStatus();
				if (assoc == 1) {
					if (remember.equals("1")) {
						dbHelper.insertOrUpdate(account, password, 1, "0", "1");
					} else {
						dbHelper.insertOrUpdate(account, "", 0, "0", "1");
					}
					Config.USER_NAME = account;
				} 
				dbHelper.cleanup();
				bundle.putInt("retCode", assoc);
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		thread.start();
		UmsAgent.onStatClick(WebActivity.this, "登录");
		
	}

	/**
	 * 加载老用户登录页面
	 */
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void gameLoginShow() {
		try {
			// The game title is URL-encoded as UTF-8 for the query string. The encoding exception
			// cannot occur for UTF-8 but has to be caught. The title is also passed to
			// setGameTitle as a script call right after the navigation.
			Config.web.loadUrl("http://union.play.example/js/gamesdk/html/v6/"
					+ "login_old.html?title="
					+ URLEncoder.encode(Config.GAMETITLE,
							"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Config.web.loadUrl("javascript:setGameTitle('" + Config.GAMETITLE
				+ "')");
		UmsAgent.onStatClick(WebActivity.this, "登录-老用户登录");
		
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void enjoygame() {
		// Starts a trial account session: obtain a temporary account, derive its password, log in,
		// and post TEMP_ACCOUNT_LOGIN with SUCCESS or FAIL.
		pd = ProgressDialog.show(this, "示例手游中心", "进入游戏中，请稍候…");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.TEMP_ACCOUNT_LOGIN); 

				// account() returns the literal empty string when no account could be obtained,
				// and the check below sends that case straight to FAIL without a login attempt.
				String tempAccount = account();
				String password = generatePwd(tempAccount);

				if (tempAccount != "") {
					Login login = new Login(tempAccount, password);
					int login_success = login.Login_Ifeng();
					DBHelper dbHelper = new DBHelper(Config.ACTIVITY);
					// Only a login result of 1 counts as success. The account is then stored with
					// an extra "1" argument that the regular login paths do not pass, and it
					// becomes Config.USER_NAME.
					if (login_success == 1) {
						dbHelper.insertOrUpdate(tempAccount, password, 1, "1");
						Config.USER_NAME = tempAccount;
						bundle.putInt("retCode", SUCCESS);
					} else {
						bundle.putInt("retCode", FAIL);
					}
					dbHelper.cleanup();
				} else {
					bundle.putInt("retCode", FAIL);
				}

				message.setData(bundle);
				handler.sendMessage(message);
			}

			// Asks the server for an existing temporary account first. Only if that returns an
			// empty string does it try up to three times to register a freshly generated name,
			// with user type "1" and active "1". The first registration that returns 1 is saved
			// and returned. After three failures the result is "". The DBHelper is opened only in
			// this fallback branch and released before returning.
			private String account() {
				final Login login = new Login("", "");
				String tempAccount = login.login_temp_account();
				if (tempAccount.length() == 0) {
					DBHelper dbHelper = new DBHelper(Config.ACTIVITY);
					int n = 3;
					while (n > 0) {
						tempAccount = generate();
						String password = generatePwd(tempAccount);
						Register reg = new Register(tempAccount, password);
						reg.setUser_type("1");
						reg.setActive("1");
						int reg_success = reg.register_Ifeng();
						if (reg_success == 1) {
							dbHelper.insertOrUpdate(tempAccount, password, 1, "1");
							break;
						} else {
							tempAccount = "";
						}
						--n;
					}
					dbHelper.cleanup();
					return tempAccount;
				} else {
					return tempAccount;
				}
			}

			// Builds "gdemo", then today's date as six yyMMdd digits, then a five-digit number
			// from 10000 to 99999. For example, Math.random() = 0.5 gives 0.5 * 89999 + 10000 =
			// 54999.5, which rounds to 55000.
			private String generate() {
				String datestr = new SimpleDateFormat("yyMMdd", Locale.CHINESE)
						.format(Calendar.getInstance().getTime());
				return "gdemo" + datestr + Math.round(Math.random() * 89999 + 10000);
			}
			// The password is a pure function of the account name and Config.TEMP_PS_KEY: the
			// first 20 characters of the MD5 of their concatenation. Registration and every later
			// login therefore derive the same password without storing it anywhere else. A null
			// account is treated as "".
			private String generatePwd(String account) {
				String seed = (account == null ? "" : account) + Config.TEMP_PS_KEY;
				return Common.MD5(seed).substring(0, 20);
			}
		});
		thread.start();
		UmsAgent.onStatClick(WebActivity.this, "立即试玩");
	}
	
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void abandonRemind(final String account) {
		// Runs synchronously on the bridge thread and posts no Message, so the progress dialog and
		// page are left untouched. The nulls and -1 are passed through to updateAccountByName as
		// they stand.
		DBHelper dbHelper = new DBHelper(Config.ACTIVITY);
		dbHelper.updateAccountByName(account, null, -1, "0", null);
		dbHelper.cleanup();
		UmsAgent.onStatClick(WebActivity.this, "不再提醒修改试玩账户密码");
		
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void changePwd(final String account, final String password) {
		// Delegates with an empty flag and empty active, so the account-type settings in the
		// four-argument form are skipped.
		changePwd(account, password, "", "");
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void changePwd(final String account, final String password,
			final String flag, final String active) {
		pd = ProgressDialog.show(this, "示例手游中心", "提交中，请稍候...");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.ACCOUNT_SET_PASSWORD); // 修改密码
				// The password change is sent for Config.USER_NAME. When active is non-empty, user
				// type "0" and active "1" are set on the request first.
				Login login = new Login(Config.USER_NAME, password);
				if (!"".equals(active)) {
					login.setUser_type("0");
					login.setActive("1");
				}
				int change_success = login.Set_Account_Password();
				DBHelper dbHelper = new DBHelper(Config.ACTIVITY);
				// Only a result of 1 stores the new password locally and reports SUCCESS. The
				// caller's flag is returned in every case, because the handler's failure branch
				// passes it back to showChangePwd.
				if (change_success == 1) {
					dbHelper.insertOrUpdate(Config.USER_NAME, password, 1, "0");
					bundle.putInt("retCode", SUCCESS);
				} else {
					bundle.putInt("retCode", FAIL);
				}
				dbHelper.cleanup();
				bundle.putString("flag", flag);
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		thread.start();
		UmsAgent.onStatClick(WebActivity.this, "账号修改密码");
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void showHistory(String goScript) {
		if (goScript.startsWith("showSection")) {
			goBackScript = "javascript:" + goScript;
		} else if (goScript.contains("http://")) {
			goBackScript = "javascript:window.location.href='" + goScript + "'";
		} else if (goScript.startsWith("location:")) {
			goBackScript = "javascript:window.location.href='" 
							+ goScript.replaceFirst("location:", "") + "'";
		} else if (goScript.trim().length() > 0) {
			goBackScript = "javascript:" + goScript + "()";
		} else {
			goBackScript = "";
		}

		// SHOW_UI makes the handler show or hide the left button on the main thread to match the
		// new goBackScript.
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("retType", OperateType.SHOW_UI); // 加载历史
		message.setData(bundle);
		handler.sendMessage(message);
		
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void showLoginHistory() {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("retType", OperateType.SHOW_LOGIN_HISTORY); // 加载历史
		message.setData(bundle);
		handler.sendMessage(message);
	}

	// Fills the current page's login form from the first row of queryAllUsers. With no stored
	// users nothing is loaded.
	public void setLastUserAndPassword() {
		DBHelper dbHelper = new DBHelper(Config.ACTIVITY);
		List<PasswordItem> user = dbHelper.queryAllUsers();
		if (user.size() > 0) {
			Config.web.loadUrl("javascript:setLoginPassWord('"
					+ user.get(0).GetValue() + "','"
					+ user.get(0).GetID() + "')");
		}
		dbHelper.cleanup();
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void setAccountEmail(final String account) {
		pd = ProgressDialog.show(this, "示例手游中心", "页面加载中，请稍候...");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Login login = new Login(account, "");
				// The server result arrives as a string and is turned into an int. The handler's
				// SHOW_CONFIRM_BIND_EMAIL case acts only on 18 and 19 and shows a communication
				// error Toast for any other value.
				String code = login.confirm_email_account();
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.SHOW_CONFIRM_BIND_EMAIL);
				bundle.putInt("retCode", Integer.valueOf(code));
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		thread.start();
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void setAccountInfo() {
		// No progress dialog is shown for this call. On failure, "0" and "-" are sent as level and
		// game name, so the page's showUserInfo is still called with three values.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				Message message = new Message();
				bundle.putInt("retType", OperateType.SHOW_CONFIRM_INFO);
				String user_name = Config.USER_NAME;
				Login login = new Login(user_name, "");
				boolean code = login.confirm_info_account();
				bundle.putString("user_name", user_name);
				if (code) {
					bundle.putInt("retCode", SUCCESS);
					bundle.putString("user_level", Config.USER_CURRENT.getLevel());
					bundle.putString("game_name", Config.GAME_PARAM.getGame_name());
				} else {
					bundle.putInt("retCode", FAIL);
					bundle.putString("user_level", "0");
					bundle.putString("game_name", "-");
				}
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		thread.start();
	}
	
	
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void setAccountMobile(final String account) {
		pd = ProgressDialog.show(this, "示例手游中心", "页面加载中，请稍候...");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Login login = new Login(account, "");
				// Same flow as setAccountEmail, but for the mobile number. The handler's
				// SHOW_CONFIRM_BIND_MOBILE case picks the page step from the parsed code.
				String code = login.confirm_mobile_account();
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.SHOW_CONFIRM_BIND_MOBILE);// confirm_mobile_account
				bundle.putInt("retCode", Integer.valueOf(code));
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		thread.start();
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void sendBindSMS(final String mobile) {
		pd = ProgressDialog.show(this, null, "验证短信发送中，请稍候...");
		final Login login = new Login(Config.USER_NAME, "");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The SMS is sent for Config.USER_NAME. The boolean result becomes SUCCESS or
				// FAIL, and only on SUCCESS are the account and number added for the handler.
				boolean hs_send = login.Send_Message(Config.USER_NAME, mobile);
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.SHOW_BIND_STEP); // 发送绑定短信
				if (hs_send) {
					bundle.putInt("retCode", SUCCESS);
					bundle.putString("account", Config.USER_NAME);
					bundle.putString("mobile", mobile);
				} else {
					bundle.putInt("retCode", FAIL);
				}
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		thread.start();
		UmsAgent.onStatClick(WebActivity.this, "绑定手机-发送短信");
		
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void sendBindEmailSMS(final String email) {
		pd = ProgressDialog.show(this, null, "验证邮件发送中，请稍候...");
		final Login login = new Login(Config.USER_NAME, "");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				boolean hs_send = login.Send_Email_Message(Config.USER_NAME, email);
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.SHOW_BIND_EMAIL_STEP); // 发送绑定邮件
				if (hs_send) {
					bundle.putInt("retCode", SUCCESS);
					bundle.putString("account", Config.USER_NAME);
					bundle.putString("email", email);
				} else {
					bundle.putInt("retCode", FAIL);
				}
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		thread.start();
		UmsAgent.onStatClick(WebActivity.this, "绑定邮箱-发送邮件");
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void bindMobile(String mobile, String code) {
		bindMobile(mobile, code, "");
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void bindMobile(final String mobile, final String code, final String bindedMobile) {
		pd = ProgressDialog.show(this, null, "绑定中，请稍候...");
		final Login login = new Login(
				Config.USER_NAME, "");
		// Runs on the calling bridge thread without a worker thread. 1, -1 and -2 map to SUCCESS,
		// BIND_MOBILE_HAS and BIND_MOBILE_PASSWORD_MISMATCH. Any other value puts no retCode, so
		// the handler reads the Bundle default of 0. The statistics event is sent whatever the
		// outcome.
		int bind_state = login.Bind_Mobile(Config.USER_NAME, mobile, code, bindedMobile);
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("retType", OperateType.SHOW_BIND);
		if (bind_state == 1) {
			bundle.putInt("retCode", SUCCESS);
			bundle.putString("account", Config.USER_NAME);
			bundle.putString("mobile", mobile);
		} else if (bind_state == -1) {
			bundle.putInt("retCode", BIND_MOBILE_HAS);
		} else if (bind_state == -2) {
			bundle.putInt("retCode", BIND_MOBILE_PASSWORD_MISMATCH);
		}
		message.setData(bundle);
		handler.sendMessage(message);
		UmsAgent.onStatClick(WebActivity.this, "绑定手机-成功");
		
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void bindEmail(final String email, final String code) {
		bindEmail(email, code, "");
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void bindEmail(final String email, final String code, final String bindedEmail) {
		pd = ProgressDialog.show(this, null, "绑定中...");
		final Login login = new Login(
				Config.USER_NAME, "");
		// Same mapping as bindMobile, with the email status codes in place of the mobile ones. An
		// unmapped result also leaves retCode at the Bundle default of 0.
		int bind_state = login.Bind_Email(Config.USER_NAME, email, code, bindedEmail);
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("retType", OperateType.SHOW_BIND_EMAIL);
		if (bind_state == 1) {
			bundle.putInt("retCode", SUCCESS);
			bundle.putString("account", Config.USER_NAME);
			bundle.putString("email", email);
		} else if (bind_state == -1) {
			bundle.putInt("retCode", BIND_EMAIL_HAS);
		} else if (bind_state == -2) {
			bundle.putInt("retCode", BIND_EMAIL_PASSWORD_MISMATCH);
		}
		message.setData(bundle);
		handler.sendMessage(message);
		UmsAgent.onStatClick(WebActivity.this, "绑定手机-成功");
		
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void setAccountPassword(final String account) {
		pd = ProgressDialog.show(this, "示例手游中心", "页面加载中，请稍候...");
		new Thread(new Runnable() {
			public void run() {
				Login login = new Login(account, "");
				// The two known results go straight to the page's choosePassword through
				// loadOnUiThread, without the handler. For example, account "abc" with "17" runs
				// "javascript:choosePassword('abc', 't', 1)", and with "8" runs
				// choosePassword('abc', '', -1). Any other result posts CONNECTION_ERROR_PROMPT,
				// whose handler case shows a Toast and dismisses the dialog.
				String resultCode = login.confirm_temp_account();
				String flag = "";
				String section = "-1";
				if ("17".equals(resultCode)) {
					flag = "t";
					section = "1";
					String jsStr = "javascript:choosePassword('" + account
							+ "', '" + flag + "', " + section + ")";
					loadOnUiThread(jsStr);
					return;
				} else if ("8".equals(resultCode)) {
					flag = "";
					section = "-1";
					String jsStr = "javascript:choosePassword('" + account
							+ "', '" + flag + "', " + section + ")";
					loadOnUiThread(jsStr);
					return;
				} else {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("retType", OperateType.CONNECTION_ERROR_PROMPT); // 通信异常
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 在界面线程里执行网页脚本并关闭进度框，WebView只能在界面线程里调用
	 */
	private void loadOnUiThread(final String jsStr) {
		// This path does not go through the handler, so the progress dialog must be dismissed here
		// as well or it would stay on screen.
		runOnUiThread(new Runnable() {
			public void run() {
				Config.web.loadUrl(jsStr);
				pd.dismiss();
			}
		});
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void showSetPassword() {
		// The first stored account, or "" when none exist, is sent to the handler, which puts it
		// into the password recovery page URL.
		String user_name = "";
		DBHelper dbHelper = new DBHelper(Config.ACTIVITY);
		List<PasswordItem> user = dbHelper.queryAllUsers();
		if (user.size() > 0) {
			user_name = user.get(0).GetValue();
		}
		dbHelper.cleanup();
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("retType", OperateType.SHOW_SET_PASSWORD);
		bundle.putString("userName", user_name);
		message.setData(bundle);
		handler.sendMessage(message);
		UmsAgent.onStatClick(WebActivity.this, "忘记密码");
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void sendPassWordBindSMS(final String account, final String mobile) {
		pd = ProgressDialog.show(this, null, "验证短信发送中...");
		final Login login = new Login(account, "");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// 1 is SUCCESS, and -1, -2 and -3 map to unbound, mismatched number and unknown
				// account. Anything else is FAIL. Account and mobile are added only on success,
				// for the next recovery step.
				int bind_state = login.Send_Password_Message(account, mobile);
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.SHOW_BIND_PASSWORD_STEP); // 密码找回短信发送
				if (bind_state == 1) {
					bundle.putInt("retCode", SUCCESS);
					bundle.putString("account", account);
					bundle.putString("mobile", mobile);
				} else if (bind_state == -1) {
					bundle.putInt("retCode", BIND_MOBILE_UNBIND);
				} else if (bind_state == -2) {
					bundle.putInt("retCode", BIND_MOBILE_PASSWORD_MISMATCH);
				} else if (bind_state == -3) {
					bundle.putInt("retCode", BIND_MOBILE_USER_NOT_EXIST);
				} else {
					bundle.putInt("retCode", FAIL);
				}
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		thread.start();
		UmsAgent.onStatClick(WebActivity.this, "修改密码-发送短信");
		
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void checkPassWordCode(final String account,final String mobile,
			final String code) {
		pd = ProgressDialog.show(this, null, "验证短信发送中...");
		final Login login = new Login(account, "");
		// Checked synchronously on the bridge thread. Only 1 and -1 have their own codes, and
		// every other result is reported as FAIL.
		int bind_state = login.Check_Message_Code(account, mobile, code);
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("retType", OperateType.SHOW_BIND_PASSWORD_CHECKCODE_SUCCESS); // 输入验证码
		if (bind_state == 1) {
			bundle.putInt("retCode", SUCCESS);
			bundle.putString("account", account);
			bundle.putString("mobile", mobile);
		} else if (bind_state == -1) {
			bundle.putInt("retCode", BIND_MOBILE_PASSWORD_CODE_MISMATCH);
		} else {
			bundle.putInt("retCode", FAIL);
		}
		message.setData(bundle);
		handler.sendMessage(message);
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void setPassWord(final String account, final String mobile,
			final String code,final String password) {
		pd = ProgressDialog.show(this, null, "密码重置中...");
		final Login login = new Login(account, "");
		new Thread(new Runnable() {
			public void run() {
				// After a successful reset the new password is stored locally with remember set,
				// so the login form can prefill it on the next page load.
				int bind_state = login.Set_Password(account, mobile, code,
						password);
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.SHOW_BIND_PASSWORD_SET_PASSWORD); // 修改密码
				if (bind_state == 1) {
					DBHelper dbHelper = new DBHelper(Config.ACTIVITY);
					dbHelper.insertOrUpdate(account, password, 1, "0", "1");
					dbHelper.cleanup();
					bundle.putInt("retCode", SUCCESS);
					bundle.putString("account", account);
				} else if (bind_state == -1) {
					bundle.putInt("retCode", BIND_MOBILE_PASSWORD_CODE_MISMATCH);
				} else {
					bundle.putInt("retCode", FAIL);
				}
				message.setData(bundle);
				handler.sendMessage(message);
			}
		}).start();
		UmsAgent.onStatClick(WebActivity.this, "修改密码-成功");
		
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void showLogin() {
		// Navigates this WebView back to the standard login page. The bridge stays attached
		// because the host is in PAGE_HOSTS.
		Config.web
				.loadUrl("http://union.play.example/js/gamesdk/html/v6/login.html");
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void feedbackShow() {
		// Opens the "feedback" screen through the SDK entry point with the shared context.
		// feedbackHide below closes the current screen.
		IfengGameSDK.init()
				.showActivity(Config.CONTEXT, "feedback");
	}
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void feedbackHide() {
		WebActivity.this.finish();
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void postFeedback(final String content) {
		pd = ProgressDialog.show(this, null, "反馈提交中...");
		final Login login = new Login(Config.USER_NAME, "");

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				// The feedback is sent with the current user name and the partner id as a string.
				// Only a result of 1 counts as SUCCESS.
				int feedback_state = login.Post_Feedback(Config.USER_NAME,
						String.valueOf(Config.GAME_PARAM.getPartnerID()),
						content);
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("retType", OperateType.SHOW_FEEDBACK); // 反馈提交
				if (feedback_state == 1) {
					bundle.putInt("retCode", SUCCESS);
					bundle.putString("account", Config.USER_NAME);
				} else {
					bundle.putInt("retCode", FAIL);
				}
				message.setData(bundle);
				handler.sendMessage(message);

			}
		});
		thread.start();
		UmsAgent.onStatClick(WebActivity.this, "反馈");
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void securityPay(int money) {
		securityPay(money, "");
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void securityPay(int money, String product) {
		// The whole payment runs only when detectMobile_sp() reports the payment component as
		// present. Otherwise nothing happens and no message is shown.
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(this);
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		if (isMobile_spExist) {
			// A new PaymentParam copies bill number, channel and extra from Config.PAYMENT_PARAM
			// and uses the page's amount. With no product name the label is built from the amount,
			// so money 30 gives "充值30元".
			PaymentParam paymentParam = new PaymentParam();
			paymentParam.setTradeName("支付宝-插件支付");
			paymentParam.setPartnerBillNo(Config.PAYMENT_PARAM.getPartnerBillNo());
			paymentParam.setPartnerBillMoney(money);
			paymentParam.setChannelID(Config.PAYMENT_PARAM.getChannelID());
			paymentParam.setProductName(TextUtils.isEmpty(product) ? "充值" + money + "元" : product);
			paymentParam.setExtra(Config.PAYMENT_PARAM.getExtra());
			try {
				Alipay_Pay ap = new Alipay_Pay();
				// bankPay returns the order data. TextUtils.isEmpty is true for both null and "",
				// so the branches are: non-empty data goes on to payment; exactly "" shows the
				// duplicate order Toast; null falls to the generic failure Toast.
				String bill_datas = (new Pay()).bankPay(0, paymentParam);
				if (!TextUtils.isEmpty(bill_datas)) {
					int rsaSign = 1;
					String orderInfo = ap.getOrderInfo(bill_datas);

					String signType = ap.getSignType();
					// The order string is signed, the signature is URL-encoded and appended in
					// quotes, and the sign type follows. For example, orderInfo "a=1" with
					// signature "xy+z" becomes a=1&sign="xy%2Bz"& followed by the sign type.
					String strsign = ap.sign(signType, orderInfo);
					strsign = URLEncoder.encode(strsign);
					String info = orderInfo + "&sign="
							+ "\"" + strsign
							+ "\"" + "&" + signType;

					MobileSecurePayer msp = new MobileSecurePayer();
					// The payment result is delivered to Alipay_Pay.mHandler, not to this
					// activity's handler. The shared progress is closed only when the launch call
					// returns true.
					boolean bRet = msp.pay(info, Alipay_Pay.mHandler, rsaSign, this);
					
					if (bRet) {
						Common.closeProgress();
					}
				} else if ("".equals(bill_datas)) {
					Toast.makeText(Config.ACTIVITY, "订单号重复，支付失败", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(Config.ACTIVITY, "支付失败", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(Config.ACTIVITY, "支付过程出现问题，请重试", Toast.LENGTH_LONG).show();
			}
			UmsAgent.onStatClick(WebActivity.this, "支付宝-插件支付");
		}
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void uppay(int money) {
		uppay(money, "");
	}
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void uppay(int money, String product) {

		try {
			
			PaymentParam paymentParam = new PaymentParam();
			paymentParam.setTradeName("银联支付");
			paymentParam.setPartnerBillNo(Config.PAYMENT_PARAM.getPartnerBillNo());
			paymentParam.setPartnerBillMoney(money);
			paymentParam.setChannelID(Config.PAYMENT_PARAM.getChannelID());
			paymentParam.setProductName(TextUtils.isEmpty(product) ? "充值" + money + "元" : product);
			paymentParam.setExtra(Config.PAYMENT_PARAM.getExtra());
			// Same order flow as securityPay, with 1 as the bankPay selector. The order data is
			// then handed to UPPayAssistEx with PayActivity, and that activity's result comes back
			// through onActivityResult.
			String bill_datas = (new Pay()).bankPay(1, paymentParam);
			if (!TextUtils.isEmpty(bill_datas)) {
				UPMP_Pay up = new UPMP_Pay();
				String orderInfo = up.getOrderInfo(bill_datas);
				UPPayAssistEx.startPayByJAR(WebActivity.this, PayActivity.class, null, null,
						orderInfo, "00");
			} else if ("".equals(bill_datas)) {
				Toast.makeText(Config.ACTIVITY, "订单号重复，支付失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(Config.ACTIVITY, "支付失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(Config.ACTIVITY, "支付过程出现问题，请重试", Toast.LENGTH_LONG).show();
		}
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void tenpay(int money) {
		tenpay(money, "");
	}
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void tenpay(int money, String product) {
		
		try {
			PaymentParam paymentParam = new PaymentParam();
			paymentParam.setTradeName("财付通支付");
			paymentParam.setPartnerBillNo(Config.PAYMENT_PARAM.getPartnerBillNo());
			paymentParam.setPartnerBillMoney(money);
			paymentParam.setChannelID(Config.PAYMENT_PARAM.getChannelID());
			paymentParam.setProductName(TextUtils.isEmpty(product) ? "充值" + money + "元" : product);
			paymentParam.setExtra(Config.PAYMENT_PARAM.getExtra());
			// Same order flow, with 3 as the bankPay selector. Tenpay builds the order and starts
			// the payment itself, and no result handling for it is in this class.
			String bill_datas = (new Pay()).bankPay(3, paymentParam);
			if (!TextUtils.isEmpty(bill_datas)) {
				Tenpay tenpay = new Tenpay();
				String orderInfo = tenpay.getOrderInfo(bill_datas);
				tenpay.startPay(orderInfo);
			} else if ("".equals(bill_datas)) {
				Toast.makeText(Config.ACTIVITY, "订单号重复，支付失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(Config.ACTIVITY, "支付失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(Config.ACTIVITY, "支付过程出现问题，请重试", Toast.LENGTH_LONG).show();
		}
	}

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    public void xfpay(int money, String product){
    }
    
	// Handles the result of the payment activity started by uppay. A null intent means no result,
	// so no dialog is shown.
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}

		/*************************************************
		 * 处理银联手机支付控件返回的支付结果
		 ************************************************/

		String payResult = data.getExtras().getString("pay_result");
		String msg = "";
		if (payResult.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		} else if (payResult.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (payResult.equalsIgnoreCase("cancel")) {
			msg = "支付已取消";
		} else {
			return;
		}

		// The result dialog is modal to this activity. Pressing its button closes it and, for a
		// successful payment, also finishes the activity held in Config.ACTIVITY.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if ("success".equals(payResult)) {
					// 交易成功关闭界面
					Config.ACTIVITY.finish();
				}
			}
		});
		builder.create().show();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first. Only at the first page is the game told to
		// resume, and then the default key handling runs, which closes the activity. Unlike the
		// top bar's left button, this path ignores goBackScript.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Config.web.canGoBack()) {
				Config.web.goBack();
				return true;
			} else {
				if (Config.LISTENER != null) {
					Config.LISTENER.callback(RESUME_GAME, "");
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onStart() {
		super.onStart();
		// The same guard as in onCreate is repeated in onStart, onResume and onPause, so the
		// activity is never shown while Config.GAME_PARAM is missing.
		if (Config.GAME_PARAM == null) {
			System.out.println("获取SDK参数失败");
			System.exit(1);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	protected void onResume() {
		super.onResume();
		if (Config.GAME_PARAM == null) {
			System.out.println("获取SDK参数失败");
			System.exit(1);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		// Statistics resume tracking happens only after the parameter check has passed.
		UmsAgent.onResume(this);
	}

	protected void onPause() {
		if (Config.GAME_PARAM == null) {
			System.out.println("获取SDK参数失败");
			System.exit(1);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		super.onPause();
	}

	protected void onDestroy() {
		try {
			// A dialog still showing when the activity is destroyed would leak its window, so the
			// current one is dismissed first. Any failure is only logged.
			if (pd != null) {
				pd.dismiss();
			}
		} catch (Exception e) {
			System.out.println("myDialog取消，失败！");
		}
		super.onDestroy();
	}

	// Created as a field while the activity is constructed on the main thread, so handleMessage
	// runs on the main thread, where WebView and Toast calls are allowed. A Message without
	// "retCode" reads as 0. Every message, whatever its type, ends by dismissing the current
	// progress dialog.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int retCode = msg.getData().getInt("retCode"); // 返回结构
			int retType = msg.getData().getInt("retType"); // 返回类型
			switch (retType) {
			case OperateType.CONNECTION_ERROR_PROMPT: // 网络异常
				Toast.makeText(WebActivity.this, "通信异常，请重试", Toast.LENGTH_LONG)
						.show();
				break;
			// SUCCESS notifies Config.LISTENER, clears the pending association name, and then
			// opens the GO_BACK screen if one is set or closes this one. USER_ASSOCIATE keeps the
			// page open with showSuccessAssoc. Any other code clears the association name and
			// passes the code to showLoginInfo.
			case OperateType.LOGIN:// 绑定以及登录
					// success 登陆成功;logout 当前帐号已经登录，不需要再次绑定 成功
				if (retCode == SUCCESS) {
					Config.LISTENER.callback(retCode, "");
					Config.ASSOC_USER_NAME = "";
					if (Config.GO_BACK.length() > 0) {
						new IfengGameSDK().showActivity(Config.CONTEXT,
								Config.GO_BACK);
					} else {
						WebActivity.this.finish();
					}
				} else {
					if (retCode == USER_ASSOCIATE) {
						// 显示绑定成功，是否进入游戏
						String jsStr = "javascript:showSuccessAssoc('"
								+ Config.USER_NAME + "')";
						Config.web.loadUrl(jsStr);
					} else {
						Config.ASSOC_USER_NAME = "";
						String jsStr = "javascript:showLoginInfo('" + retCode
								+ "')";
						Config.web.loadUrl(jsStr);
					}

				}
				break;
			case OperateType.REG:// 注册
					// 注册，success 登录成功；logout 当前已经登录，不需要再次绑定 成功
				if (retCode == SUCCESS || retCode == USER_ASSOCIATE) {
					if (retCode == USER_ASSOCIATE) {
						String user_name = "";
						if (Config.USER_REG_IN_GAME) {
							user_name = Config.ASSOC_USER_NAME;
						} else {
							user_name = Config.USER_NAME;
						}
						// 显示绑定成功，是否进入游戏
						String jsStr = "javascript:showSuccessAssoc('"
								+ user_name + "')";
						Config.web.loadUrl(jsStr);
					} else {
						Config.LISTENER.callback(retCode, "");
						WebActivity.this.finish();
					}
					break;
				} else {
					String jsStr = "javascript:showRegInfo('" + retCode + "')";
					Config.web.loadUrl(jsStr);
				}
				break;
			case OperateType.LOGIN_GAME:// 游戏名登录
				// The listener is notified and the game's own login routine is handed the
				// credentials whatever the outcome, and the screen always closes afterwards.
				Config.LISTENER.callback(retCode, "");
				String game_account = msg.getData().getString("account");
				String game_password = msg.getData().getString("password");
				Config.GAMELOGIN.process(game_account, game_password);
				WebActivity.this.finish();
				break;
			case OperateType.SHOW_UI:// 加载历史
				// Keeps the left button in step with goBackScript: hidden when it is empty,
				// visible otherwise. The visibility checks avoid setting a value that is already
				// set.
				if (goBackScript.length() == 0) {
					// 隐藏返回键
					if (btn.getVisibility() == View.VISIBLE) {
						btn.setVisibility(View.INVISIBLE);
					}
				} else {
					// 显示返回键
					if (btn.getVisibility() == View.INVISIBLE) {
						btn.setVisibility(View.VISIBLE);
					}
				}
				break;
			case OperateType.SHOW_LOGIN_HISTORY:// 加载登录历史
				DBHelper dbHelper = new DBHelper(Config.ACTIVITY);
				List<PasswordItem> users = dbHelper.queryAllUsers();
				// With stored accounts the invisible spinner gets an adapter and opens its
				// dropdown, and a pick is pushed to the page by SpinnerSelectedListener. With none
				// stored nothing is shown.
				if (users.size() > 0) {
					ArrayAdapter<PasswordItem> adapter = new ArrayAdapter<PasswordItem>(
							WebActivity.this,
							android.R.layout.simple_spinner_item, users);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner.setAdapter(adapter);
					spinner.performClick();
				} 
				dbHelper.cleanup();
				break;
			case OperateType.SHOW_BIND_STEP:// 绑定手机短信发送
				// Each failure gets both a Toast and the page's show_error call with the same
				// text, so the message appears natively and inside the page.
				if (retCode == SUCCESS) {
					// 发送成功提示
					Toast.makeText(WebActivity.this, "短信发送成功，请稍后查收",
							Toast.LENGTH_LONG).show();
				} else if (retCode == BIND_MOBILE_HAS) {
					// 账户存在，无需发送消息
					Toast.makeText(WebActivity.this, "您已经绑定手机，无需重新绑定",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:show_error('您已经绑定手机，无需重新绑定')";
					Config.web.loadUrl(jsStr);
				} else {
					// 发送失败提示
					Toast.makeText(WebActivity.this, "短信发送失败，请重新获取验证码",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:show_error('短信发送失败，请重新获取验证码')";
					Config.web.loadUrl(jsStr);
				}
				break;
			case OperateType.SHOW_BIND:// 绑定手机
				// On success the account and number sent by bindMobile are passed to the page's
				// show_success. Each failure code has its own text, and an unmapped code (0) uses
				// the last branch.
				if (retCode == SUCCESS) {
					String account = msg.getData().getString("account");
					String mobile = msg.getData().getString("mobile");
					String jsStr = "javascript:show_success('" + account
							+ "','" + mobile + "')";
					Config.web.loadUrl(jsStr);
				} else if (retCode == BIND_MOBILE_HAS) {
					// 账户存在，无需发送消息
					Toast.makeText(WebActivity.this, "您已经绑定手机，无需重新绑定",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:show_error('您已经绑定手机，无需重新绑定')";
					Config.web.loadUrl(jsStr);
				} else if (retCode == BIND_MOBILE_PASSWORD_MISMATCH) {
					// 发送失败提示
					Toast.makeText(WebActivity.this, "已绑定手机号码不一致，请重新输入",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:show_error('已绑定手机号码不一致，请重新输入')";
					Config.web.loadUrl(jsStr);
				} else {
					// 发送失败提示
					Toast.makeText(WebActivity.this, "绑定手机失败，请重新获取验证码",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:show_error('绑定手机失败，请重新获取验证码')";
					Config.web.loadUrl(jsStr);
				}
				break;
			case OperateType.SHOW_BIND_PASSWORD_STEP:// 密码找回短信发送
				// On success the page moves on to step two of password recovery. Each failure code
				// maps to its own text, shown as a Toast and through password_show_error.
				if (retCode == SUCCESS) {
					// 发送成功提示
					String jsStr = "javascript:password_show_step_two()";
					Config.web.loadUrl(jsStr);
					Toast.makeText(WebActivity.this, "短信发送成功，请稍后查收",
							Toast.LENGTH_LONG).show();
				} else if (retCode == BIND_MOBILE_UNBIND) {
					// 账户未绑定手机号码，无法找回
					Toast.makeText(WebActivity.this, "您的账号未绑定手机号码，无法找回",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:password_show_error('您的账号未绑定手机号码，无法找回')";
					Config.web.loadUrl(jsStr);
				} else if (retCode == BIND_MOBILE_PASSWORD_MISMATCH) {
					// 发送失败提示
					Toast.makeText(WebActivity.this, "您提供手机号码与绑定的不一致",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:password_show_error('您提供手机号码与绑定的不一致')";
					Config.web.loadUrl(jsStr);
				} else if (retCode == BIND_MOBILE_USER_NOT_EXIST) {
					// 发送失败提示
					Toast.makeText(WebActivity.this, "您输入的账号不存在",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:password_show_error('您输入的账号不存在')";
					Config.web.loadUrl(jsStr);
				} else {
					// 发送失败提示
					Toast.makeText(WebActivity.this, "短信发送失败，请重新获取验证码",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:password_show_error('短信发送失败，请重新获取验证码')";
					Config.web.loadUrl(jsStr);
				}
				break;
			case OperateType.SHOW_BIND_PASSWORD_CHECKCODE_SUCCESS:// 输入验证码
				// A correct code moves the page on to the new password form. A wrong code and all
				// other failures have separate texts.
				if (retCode == SUCCESS) {
					String jsStr = "javascript:password_show_set_password()";
					Config.web.loadUrl(jsStr);
				} else if (retCode == BIND_MOBILE_PASSWORD_CODE_MISMATCH) {
					Toast.makeText(WebActivity.this, "短信验证码不正确，请重新输入",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:password_show_error('短信验证码不正确，请重新输入')";
					Config.web.loadUrl(jsStr);
				} else {
					// 验证失败提示
					Toast.makeText(WebActivity.this, "验证失败，请重新尝试",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:password_show_error('验证失败，请重新尝试')";
					Config.web.loadUrl(jsStr);
				}
				break;
			case OperateType.SHOW_BIND_PASSWORD_SET_PASSWORD:// 修改密码
				// On success the page's success view gets the account name. The resulting local
				// save was already done by setPassWord's worker thread.
				if (retCode == SUCCESS) {
					String account = msg.getData().getString("account");
					String jsStr = "javascript:password_show_set_password_success('"
							+ account + "')";
					Config.web.loadUrl(jsStr);
				} else if (retCode == BIND_MOBILE_PASSWORD_CODE_MISMATCH) {
					Toast.makeText(WebActivity.this, "短信验证码不正确，请重新输入",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:password_show_error('短信验证码不正确，请重新输入')";
					Config.web.loadUrl(jsStr);
				} else {
					Toast.makeText(WebActivity.this, "短信发送失败，请重新获取验证码",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:password_show_error('短信发送失败，请重新获取验证码')";
					Config.web.loadUrl(jsStr);
				}
				break;
			case OperateType.SHOW_FEEDBACK:// 反馈提交

				if (retCode == SUCCESS) {
					String jsStr = "javascript:feedback_show_success()";
					Config.web.loadUrl(jsStr);
				} else {
					// 提交失败提示
					String jsStr = "javascript:feedback_show_error('提交反馈失败，请重新提交')";
					Config.web.loadUrl(jsStr);
				}
				break;
			case OperateType.TEMP_ACCOUNT_LOGIN:// 进入游戏
				// The same exit path as a successful LOGIN, except that the association name is
				// not cleared. Failure only shows a Toast and leaves the page unchanged.
				if (retCode == SUCCESS) {
					Config.LISTENER.callback(retCode, "");
					if (Config.GO_BACK.length() > 0) {
						new IfengGameSDK().showActivity(Config.CONTEXT,
								Config.GO_BACK);
					} else {
						WebActivity.this.finish();
					}
				} else {
					Toast.makeText(WebActivity.this, "进入游戏失败，请重试或登录进入",
							Toast.LENGTH_LONG).show();
				}
				break;
			case OperateType.ACCOUNT_SET_PASSWORD:// 修改密码
			{
				// On success with no GO_BACK screen the page gets the flag 's'. On failure it gets
				// the flag the caller passed to changePwd, which is "" for the two-argument form.
				if (retCode == SUCCESS) {
					Config.LISTENER.callback(retCode, "");
					if (Config.GO_BACK.length() > 0) {
						new IfengGameSDK().showActivity(Config.CONTEXT,
								Config.GO_BACK);
					} else {
						String jsStr = "javascript:showChangePwd('s')";
						Config.web.loadUrl(jsStr);
					}
				} else {
					String flag = msg.getData().getString("flag");
					String jsStr = "javascript:showChangePwd('" + flag + "')";
					Config.web.loadUrl(jsStr);
					break;
				}
				break;
			}
			case OperateType.SHOW_BIND_EMAIL_STEP:// 绑定邮箱短信发送
				// Mirrors SHOW_BIND_STEP for email, using show_email_error for the page text.
				if (retCode == SUCCESS) {
					// 发送成功提示
					Toast.makeText(WebActivity.this, "邮箱验证码发送成功，请稍后查收",
							Toast.LENGTH_LONG).show();
				} else if (retCode == BIND_EMAIL_HAS) {
					// 账户存在，无需发送消息
					Toast.makeText(WebActivity.this, "您已经绑定邮箱，无需重新绑定",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:show_email_error('您已经绑定邮箱，无需重新绑定')";
					Config.web.loadUrl(jsStr);
				} else {
					// 发送失败提示
					Toast.makeText(WebActivity.this, "邮箱验证码发送失败，请重新获取验证码",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:show_email_error('邮箱验证码发送失败，请重新获取验证码')";
					Config.web.loadUrl(jsStr);
				}
				break;
			case OperateType.SHOW_BIND_EMAIL:// 绑定邮箱
				// Mirrors SHOW_BIND for email: success passes account and address to
				// show_email_success, and each failure code has its own text.
				if (retCode == SUCCESS) {
					String account = msg.getData().getString("account");
					String email = msg.getData().getString("email");
					String jsStr = "javascript:show_email_success('" + account
							+ "','" + email + "')";
					Config.web.loadUrl(jsStr);
				} else if (retCode == BIND_EMAIL_HAS) {
					// 账户存在，无需发送消息
					Toast.makeText(WebActivity.this, "您已经绑定邮箱，无需重新绑定",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:show_email_error('您已经绑定邮箱，无需重新绑定')";
					Config.web.loadUrl(jsStr);
				} else if (retCode == BIND_EMAIL_PASSWORD_MISMATCH) {
					// 发送失败提示
					Toast.makeText(WebActivity.this, "已绑定邮箱不一致，请重新输入",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:show_email_error('已绑定邮箱不一致，请重新输入')";
					Config.web.loadUrl(jsStr);
				} else {
					// 发送失败提示
					Toast.makeText(WebActivity.this, "绑定邮箱失败，请重新获取验证码",
							Toast.LENGTH_LONG).show();
					String jsStr = "javascript:show_email_error('绑定邮箱失败，请重新获取验证码')";
					Config.web.loadUrl(jsStr);
				}
				break;
			case OperateType.SHOW_CONFIRM_INFO:// 同步信息
			{
				String user_name = msg.getData().getString("user_name");
				String user_level = msg.getData().getString("user_level");
				String game_name = msg.getData().getString("game_name");
				// A failure only adds a Toast. showUserInfo is called in both cases, with the
				// placeholder values on failure.
				if (retCode == FAIL) {
					Toast.makeText(WebActivity.this, "信息同步失败", Toast.LENGTH_LONG).show();
				}
				String jsStr = "javascript:showUserInfo('" + user_name + "', '" 
													+ user_level + "', '" 
													+ game_name + "')";
				Config.web.loadUrl(jsStr);
				break;
			}
			case OperateType.SHOW_SECURITY_PAY:// 显示支付结果
				String s = "";
				// Reports a payment outcome as a Toast only, with no page call.
				if (retCode == SUCCESS) {
					s = "支付成功";
				} else {
					s = "支付失败";
				}
				Toast.makeText(WebActivity.this, s, Toast.LENGTH_LONG).show();
				break;
			case OperateType.USER_ASSOCIATE:// 正式帐号处理后
			{
				// A pending GO_BACK screen takes priority and stops all further handling, whatever
				// retCode is. Otherwise SUCCESS notifies the listener, clears both association
				// fields and finishes. showBindingInfo is then still called with the code, also
				// after a finish.
				if (Config.GO_BACK.length() > 0) {
					new IfengGameSDK().showActivity(Config.CONTEXT,
							Config.GO_BACK);
					break;
				} else if (retCode == SUCCESS) {
					Config.LISTENER.callback(retCode, "");
					Config.ASSOC_USER_NAME = "";
					Config.USER_REG_IN_GAME = false;
					WebActivity.this.finish();
				}
				
				String jsStr = "javascript:showBindingInfo('" + retCode + "')";
				Config.web.loadUrl(jsStr);
				break;
			}
			case OperateType.SHOW_CONFIRM_BIND_MOBILE:
			{
				// Only results 18 and 19 open a page step, through chooseMobile with the fixed
				// arguments shown. Any other code shows a Toast saying the binding cannot go on.
				if (18 == retCode) {
					Config.web.loadUrl("javascript:chooseMobile('a', 5)");
				} else if (19 == retCode) {
					Config.web.loadUrl("javascript:chooseMobile('', 3)");
				} else {
					Toast.makeText(WebActivity.this, "通信异常，绑定无法进行", Toast.LENGTH_LONG).show();
				}
				break;
			}
			case OperateType.SHOW_CONFIRM_BIND_EMAIL:
			{
				// The same two results as the mobile case, with the email step numbers passed to
				// chooseEmail.
				if (18 == retCode) {
					Config.web.loadUrl("javascript:chooseEmail('a', 9)");
				} else if (19 == retCode) {
					Config.web.loadUrl("javascript:chooseEmail('', 7)");
				} else {
					Toast.makeText(WebActivity.this, "通信异常，绑定无法进行", Toast.LENGTH_LONG).show();
				}
				break;
			}
			case OperateType.SHOW_SET_PASSWORD:// 加载密码找回页面
			{
				String phone_imei = "";
				// If the device id cannot be read, phone_imei stays "", and the recovery page is
				// loaded with an empty phone_imei parameter.
				try {
					phone_imei = Common.getDeviceId(Config.CONTEXT);
				} catch (IfengGameCallbackListenerNullException e) {
					e.printStackTrace();
				}
				
				String userName = msg.getData().getString("userName");
				// The user name from showSetPassword and the device id are appended to the query
				// as they are, without URL encoding.
				Config.web.loadUrl("http://union.play.example/js/gamesdk/html/v6/" + "password.html?"
						+ "user_name=" + userName + "&phone_imei=" + phone_imei);
				
				break;
			}
			}

			// Runs after every case, including types that never showed a dialog, so the current
			// dialog is closed once any result has been handled.
			pd.dismiss();

		}
	};
}
