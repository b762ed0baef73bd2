package com.tortemex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.alipay.android.app.IAlixPay;
import com.renrotec.GameHarness;
import com.renrotec.ifeng.IfengHelper;
import com.tortemex.config.Config;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay page and its plug-ins, against the billing stand-ins' unpaid answers.
 */
public class PaymentTest extends GameHarness
{
	private String name;

	/** A logged-in player on a new order's pay page. */
	private WebActivity payPage(String order) throws Exception
	{
		if (name == null)
		{
			name = loggedIn("pay1");
		}
		IfengHelper.IfengPay(1, order, "元宝", 6);
		return page();
	}

	private static void installed(String packageName)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = 9;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static String dialog()
	{
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void payOpensThePortraitPayPageForTheOrder() throws Exception
	{
		IfengHelper.IfengPay(1, "o-first", "元宝", 6);
		WebActivity login = page();
		assertEquals("pay", Config.GO_BACK);
		name = account("pay0");
		login.login(name, "pay0", "1");
		waitFor(() -> unity().contains("Store.OnCheckSucceed o-first"));
		WebActivity pay = page();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, pay.getRequestedOrientation());

		String order = "o" + System.nanoTime();
		payPage(order);
		assertEquals("http://sdk.example/wappay2/index?partner_id=1060&channel_id=1&game_id=100603&server_id=1&user_id="
				+ Config.USER_CURRENT.getUserID() + "&version=309&partner_bill_no=" + order + "&money=6&driver_id="
				+ DEVICE_ID + "&extra=", lastUrl());
		assertEquals("Store.OnCheckSucceed " + order, unity().get(unity().size() - 1));
	}

	@Test
	public void payPageNamesTheSimOperatorForSmallAmounts() throws Exception
	{
		shadowOf(game.getSystemService(TelephonyManager.class)).setSubscriberId("460011234567890");
		payPage("s" + System.nanoTime());
		assertTrue(lastUrl().endsWith("&extra=&sp=unicom"));
		IfengHelper.IfengPay(1, "s" + System.nanoTime(), "元宝", 30);
		page();
		assertTrue(lastUrl().endsWith("&extra="));
	}

	@Test
	public void unionPayShowsThePlugInsResultAndRefusesAUsedOrder() throws Exception
	{
		String order = "u" + System.nanoTime();
		WebActivity pay = payPage(order);
		pay.uppay(6, "元宝");
		ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
		assertEquals("GW100603-", started.intent.getStringExtra("tn").replaceAll("\\d+$", ""));
		PayActivity plugIn = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
		shadowOf(pay).receiveResult(started.intent, shadowOf(plugIn).getResultCode(), shadowOf(plugIn).getResultIntent());
		assertEquals("支付已取消", dialog());

		pay.uppay(6, "元宝");
		assertEquals("订单号重复，支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tenpayAsksForItsServiceThenAnswersUnpaid() throws Exception
	{
		payPage("t" + System.nanoTime()).tenpay(6, "元宝");
		assertEquals("安装提示", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

		installed("com.tenpay.android.service");
		payPage("t" + System.nanoTime()).tenpay(6, "元宝");
		waitFor(() -> "用户取消支付".equals(dialog()));
	}

	@Test
	public void alipayAsksForTheAppThenHandsItTheSignedOrder() throws Exception
	{
		payPage("a" + System.nanoTime()).securityPay(6, "元宝");
		assertEquals("安装提示", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

		installed("com.alipay.android.app");
		final List<String> orders = new ArrayList<String>();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(IAlixPay.class.getName()).setPackage("com.alipay.android.app"),
				new ComponentName("com.alipay.android.app", "AlixPayService"),
				new IAlixPay.Stub()
				{
					@Override
					public String Pay(String orderInfo)
					{
						orders.add(orderInfo);
						return super.Pay(orderInfo);
					}
				});
		payPage("a" + System.nanoTime()).securityPay(6, "元宝");
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(orders.get(0).matches("partner=\"P1060\"&seller=\".+\"&out_trade_no=\"GW100603-\\d+\"&subject=\"元宝\""
				+ "&body=\"元宝\"&total_fee=\"6\"&notify_url=\".+\"&sign=\"[^\"]{100,}\"&sign_type=\"RSA\""));
	}

	@Test
	public void payHistoryNeedsALogin() throws Exception
	{
		IfengGameSDK.init().payHistory(game, (code, msg) -> {});
		assertEquals("login.html?1=41", page().getIntent().getStringExtra("uiName"));

		payPage("h" + System.nanoTime());
		IfengGameSDK.init().payHistory(game, (code, msg) -> {});
		page();
		assertEquals("http://sy.example/member/payrecord?tp=day&h=y&un=" + name + "&gid=100603&uid="
				+ Config.USER_CURRENT.getUserID() + "&driver_id=" + DEVICE_ID, lastUrl());
	}
}
