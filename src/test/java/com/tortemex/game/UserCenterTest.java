package com.tortemex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.renrotec.GameHarness;
import com.renrotec.ifeng.IfengHelper;
import com.tortemex.config.Config;
import com.tortemex.game.user.DBHelper;
import com.tortemex.game.user.PasswordItem;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding, the user centre, password recovery, account association and the pages' navigation.
 */
public class UserCenterTest extends GameHarness
{
	private WebActivity bindingPage(String mobile) throws Exception
	{
		IfengHelper.IfengBind();
		WebActivity page = page();
		assertEquals("binding.html", page.getIntent().getStringExtra("uiName"));
		page.sendBindSMS(mobile);
		waitFor(() -> "短信发送成功，请稍后查收".equals(ShadowToast.getTextOfLatestToast()));
		return page;
	}

	@Test
	public void bindMobileWithTheSentCode() throws Exception
	{
		String name = loggedIn("pw1");
		WebActivity page = bindingPage("13800000001");
		page.setAccountMobile(name);
		waitFor(() -> "javascript:chooseMobile('', 3)".equals(lastUrl()));
		page.bindMobile("13800000001", "000000");
		waitFor(() -> ("javascript:show_error('绑定手机失败，请重新获取验证码')").equals(lastUrl()));
		page.bindMobile("13800000001", GameServer.sentCode("13800000001"));
		waitFor(() -> ("javascript:show_success('" + name + "','13800000001')").equals(lastUrl()));
		page.setAccountMobile(name);
		waitFor(() -> "javascript:chooseMobile('a', 5)".equals(lastUrl()));
		page.bindMobile("13800000002", "000000");
		waitFor(() -> ("javascript:show_error('您已经绑定手机，无需重新绑定')").equals(lastUrl()));
	}

	@Test
	public void bindEmailWithTheSentCode() throws Exception
	{
		String name = loggedIn("pw2");
		IfengHelper.IfengBind();
		WebActivity page = page();
		page.sendBindEmailSMS(name + "@example.com");
		waitFor(() -> GameServer.sentCode(name + "@example.com") != null);
		page.setAccountEmail(name);
		waitFor(() -> "javascript:chooseEmail('', 7)".equals(lastUrl()));
		page.bindEmail(name + "@example.com", GameServer.sentCode(name + "@example.com"));
		waitFor(() -> ("javascript:show_email_success('" + name + "','" + name + "@example.com')").equals(lastUrl()));
		page.bindEmail("x@example.com", "1", "y@example.com");
		waitFor(() -> ("javascript:show_email_error('已绑定邮箱不一致，请重新输入')").equals(lastUrl()));
	}

	@Test
	public void bindingBeforeLoginSendsOnBindForABoundUser() throws Exception
	{
		String name = loggedIn("pw3");
		bindingPage("13800000003").bindMobile("13800000003", GameServer.sentCode("13800000003"));
		IfengHelper.IfengLogout();

		IfengHelper.IfengBind();
		WebActivity login = page();
		login.login(name, "pw3", "1");
		waitFor(() -> unity().contains("Root.OnBind "));
		assertEquals("binding.html", page().getIntent().getStringExtra("uiName"));
		assertTrue(IfengHelper.IfengIsBind());
		IfengHelper.IfengBind();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void userCenterChangesPasswordShowsInfoAndTakesFeedback() throws Exception
	{
		String name = loggedIn("pw4");
		IfengHelper.IfengCenter();
		WebActivity center = page();
		assertEquals("http://union.play.example/js/gamesdk/html/v6/center.html?account=" + name + "&imei="
				+ DEVICE_ID + "&game_id=100603&uid=" + Config.USER_CURRENT.getUserID(), lastUrl());
		assertEquals(DEVICE_ID, Config.DEVICE_ID);

		center.changePwd(name, "pw4new");
		waitFor(() -> "javascript:showChangePwd('s')".equals(lastUrl()));
		assertEquals("pw4new", new DBHelper(game).queryPasswordByName(name));

		center.setAccountInfo();
		waitFor(() -> ("javascript:showUserInfo('" + name + "', '1', '游戏100603')").equals(lastUrl()));

		center.feedbackShow();
		WebActivity feedback = page();
		assertEquals("feedback.html", feedback.getIntent().getStringExtra("uiName"));
		feedback.postFeedback("卡住了");
		waitFor(() -> "javascript:feedback_show_success()".equals(lastUrl()));
	}

	@Test
	public void passwordRecoveryByTheBoundMobile() throws Exception
	{
		String name = loggedIn("pw5");
		WebActivity page = bindingPage("13800000005");
		page.bindMobile("13800000005", GameServer.sentCode("13800000005"));
		page.showSetPassword();
		waitFor(() -> lastUrl().equals("http://union.play.example/js/gamesdk/html/v6/password.html?user_name="
				+ name + "&phone_imei=" + DEVICE_ID));
		page.sendPassWordBindSMS(name, "13800000005");
		waitFor(() -> "javascript:password_show_step_two()".equals(lastUrl()));
		String code = GameServer.sentCode("13800000005");
		page.checkPassWordCode(name, "13800000005", "999999");
		waitFor(() -> ("javascript:password_show_error('短信验证码不正确，请重新输入')").equals(lastUrl()));
		page.checkPassWordCode(name, "13800000005", code);
		waitFor(() -> ("javascript:password_show_set_password()").equals(lastUrl()));
		page.setPassWord(name, "13800000005", code, "pw5new");
		waitFor(() -> ("javascript:password_show_set_password_success('" + name + "')").equals(lastUrl()));
		assertEquals("pw5new", new DBHelper(game).queryPasswordByName(name));

		page.sendPassWordBindSMS(account("pw6"), "13800000006");
		waitFor(() -> "javascript:password_show_error('您的账号未绑定手机号码，无法找回')".equals(lastUrl()));
	}

	@Test
	public void associationOfTheDevicesAccount() throws Exception
	{
		IfengHelper.IfengEnterGame();
		String guest = Config.USER_NAME;
		IfengHelper.IfengLogin();
		WebActivity page = page();
		page.setAccountPassword(guest);
		waitFor(() -> ("javascript:choosePassword('" + guest + "', '', -1)").equals(lastUrl()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Config.ASSOC_USER_NAME = account("pw7");
		page.bindAssoc();
		waitFor(() -> page.isFinishing());
		assertTrue(unity().get(1).startsWith("Root.OnLogin "));

		String name = account("pw8");
		IfengHelper.IfengLogin();
		WebActivity other = page();
		other.binding(name, "pw8", "1");
		waitFor(() -> other.isFinishing());
		assertEquals(name, IfengHelper.IfengGetUserName());

		IfengHelper.IfengLogin();
		WebActivity trial = page();
		trial.enjoygame();
		waitFor(() -> trial.isFinishing());
		IfengHelper.IfengLogin();
		page().setAccountPassword(Config.USER_NAME);
		waitFor(() -> ("javascript:choosePassword('" + Config.USER_NAME + "', 't', 1)").equals(lastUrl()));
	}

	@Test
	public void loginHistoryAndNavigation() throws Exception
	{
		String name = loggedIn("pw9");
		final List<Integer> codes = new ArrayList<Integer>();
		IfengGameSDK.init().login(game, (code, msg) -> codes.add(code));
		WebActivity page = page();
		page.showLoginHistory();
		shadowOf(page.getMainLooper()).idle();
		assertEquals(name, ((PasswordItem) page.spinner.getItemAtPosition(0)).GetValue());
		page.spinner.setSelection(0);
		page.spinner.getOnItemSelectedListener().onItemSelected(page.spinner, null, 0, 0);
		assertEquals("javascript:setLoginPassWord('" + name + "','pw9')", lastUrl());

		Button back = (Button) Config.TOPBAR.findViewById(TopBar.LEFT_BTN_ID);
		page.showHistory("showSection(2)");
		shadowOf(page.getMainLooper()).idle();
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertEquals("javascript:showSection(2)", lastUrl());
		page.showHistory("");
		shadowOf(page.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, back.getVisibility());

		String own = "http://union.play.example/js/gamesdk/html/v6/register.html";
		WebViewClient client = shadowOf(Config.web).getWebViewClient();
		client.shouldOverrideUrlLoading(Config.web, own);
		assertEquals(own, lastUrl());
		client.shouldOverrideUrlLoading(Config.web, "http://elsewhere.example/page");
		assertEquals(own, lastUrl());
		assertEquals("http://elsewhere.example/page",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		ViewGroup bar = Config.TOPBAR;
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		assertTrue(page.isFinishing());
		IfengGameSDK.init().login(game, (code, msg) -> codes.add(code));
		WebActivity second = page();
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(second.isFinishing());
		assertEquals("[-120, -120]", codes.toString());
	}
}
