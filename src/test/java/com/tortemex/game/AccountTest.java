package com.tortemex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renrotec.GameHarness;
import com.renrotec.ifeng.IfengHelper;
import com.tortemex.config.Config;
import com.tortemex.game.user.DBHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in, registration, trial play, auto-login and logout, from the game's calls through the pages.
 */
public class AccountTest extends GameHarness
{
	private WebActivity loginPage()
	{
		IfengHelper.IfengLogin();
		WebActivity page = page();
		assertEquals("login.html?1=41", page.getIntent().getStringExtra("uiName"));
		return page;
	}

	@Test
	public void loginSavesTheAccountAndTellsTheGame() throws Exception
	{
		String name = account("pw123");
		WebActivity page = loginPage();
		page.login(name, "pw123", "1");
		waitFor(() -> page.isFinishing());
		assertEquals("Root.OnLogin " + Config.USER_CURRENT.getTicket(), unity().get(0));
		assertTrue(IfengHelper.IfengIsLogin());
		assertEquals(name, IfengHelper.IfengGetUserName());
		assertEquals("pw123", new DBHelper(game).queryIsLogin()[1]);
	}

	@Test
	public void aWrongPasswordIsShownOnThePage() throws Exception
	{
		String name = account("pw123");
		WebActivity page = loginPage();
		page.login(name, "wrong", "1");
		waitFor(() -> "javascript:showLoginInfo('2')".equals(lastUrl()));
		assertTrue(unity().isEmpty());
		assertFalse(page.isFinishing());
		assertFalse(IfengHelper.IfengIsLogin());
	}

	@Test
	public void registerLogsInAndATakenNameIsRefused() throws Exception
	{
		String name = "new" + System.nanoTime();
		WebActivity page = loginPage();
		page.register(name, "pw456");
		waitFor(() -> page.isFinishing());
		assertTrue(unity().get(0).startsWith("Root.OnLogin "));
		assertEquals(name, IfengHelper.IfengGetUserName());

		WebActivity again = loginPage();
		again.register(name, "other", "1");
		waitFor(() -> "javascript:showRegInfo('4')".equals(lastUrl()));
		assertEquals(1, unity().size());
	}

	@Test
	public void trialPlayLogsInTheDevicesTemporaryAccount() throws Exception
	{
		WebActivity page = loginPage();
		page.enjoygame();
		waitFor(() -> page.isFinishing());
		assertTrue(unity().get(0).startsWith("Root.OnLogin "));
		String temporary = Config.USER_NAME;
		assertTrue(temporary.startsWith("gdemo"));

		WebActivity again = loginPage();
		again.enjoygame();
		waitFor(() -> again.isFinishing());
		assertEquals(temporary, Config.USER_NAME);
		assertEquals(2, unity().size());
	}

	@Test
	public void enterGameLogsInTheSavedAccountOrTheDevice() throws Exception
	{
		IfengHelper.IfengEnterGame();
		assertTrue(unity().get(0).startsWith("Root.OnLogin "));
		assertTrue(Config.USER_NAME.startsWith("guest"));

		String name = account("pw789");
		new DBHelper(game).insertOrUpdate(name, "pw789", 1, "0", "1");
		IfengHelper.IfengEnterGame();
		assertEquals("Root.OnLogin " + Config.USER_CURRENT.getTicket(), unity().get(1));
		assertEquals(name, Config.USER_NAME);
	}

	@Test
	public void enterGameFailsWithoutAccountOrDeviceId()
	{
		shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId(null);
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		IfengHelper.IfengEnterGame();
		assertEquals("进入游戏失败，请重新进行登录", ShadowToast.getTextOfLatestToast());
		assertTrue(unity().isEmpty());
	}

	@Test
	public void logoutClearsTheSavedLogin() throws Exception
	{
		loggedIn("pw000");
		assertFalse(IfengHelper.IfengIsBind());
		IfengHelper.IfengLogout();
		assertEquals("Root.OnLogout ", unity().get(1));
		assertFalse(IfengHelper.IfengIsLogin());
		assertEquals("", IfengHelper.IfengGetUserName());
		IfengHelper.IfengCenter();
		assertEquals("login.html?1=41", page().getIntent().getStringExtra("uiName"));
	}

	@Test
	@SuppressWarnings("deprecation")
	public void fastRegisterAndGameNameLoginReachTheGame() throws Exception
	{
		IfengGameSDK.init().login(game, (code, msg) -> {}, true);
		assertEquals("login.html?1=41&ifr=true", page().getIntent().getStringExtra("uiName"));

		final List<String> checked = new ArrayList<String>();
		final List<Integer> codes = new ArrayList<Integer>();
		String name = account("pw321");
		IfengGameSDK.init().login(game, (code, msg) -> codes.add(code),
				(account, password) -> checked.add(account + "/" + password), "三国 卡牌", false);
		WebActivity page = page();
		assertEquals("login.html?1=41&gamelogin=true&title=%E4%B8%89%E5%9B%BD+%E5%8D%A1%E7%89%8C",
				page.getIntent().getStringExtra("uiName"));
		page.loginGame(name, "pw321", "1");
		waitFor(() -> page.isFinishing());
		assertEquals("[" + name + "/pw321]", checked.toString());
		assertEquals("[1]", codes.toString());
	}
}
