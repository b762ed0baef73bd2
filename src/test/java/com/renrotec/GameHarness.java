package com.renrotec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.renrotec.dev.CardActivity;
import com.renrotec.ifeng.IfengHelper;
import com.tortemex.config.Config;
import com.tortemex.game.WebActivity;
import com.tortemex.game.user.Register;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches the game as a phone does, against the game-server stand-in, for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness
{
	protected static final String DEVICE_ID = "860000000000001";
	/**
	 * Static, so it keeps counting across tests and generated names do not repeat within a run.
	 */
	private static int accounts = 0;

	protected CardActivity game;

	@Before
	public void launch() throws Exception
	{
		GameServer.start();
		// The SDK's state lives in statics, which outlive a test.
		Config.USER_CURRENT = null;
		Config.USER_NAME = "";
		Config.ASSOC_USER_NAME = "";
		Config.GO_BACK = "";
		Config.GAMELOGIN = null;
		Config.ISFASTREGISTER = false;
		Config.USER_REG_IN_GAME = false;
		// Set before the activity is built, so anything that reads the device id during launch
		// sees DEVICE_ID.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(DEVICE_ID);
		game = Robolectric.buildActivity(CardActivity.class).setup().get();
	}

	/** What the Unity stand-in was sent, a line a message. */
	protected static List<String> unity()
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
		{
			messages.add(item.msg);
		}
		return messages;
	}

	/** Runs the main looper until the condition holds: background threads answer through it. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception
	{
		// 500 rounds of 20 ms give about 10 seconds before the test fails. Idling before each
		// check delivers results posted to the UI thread.
		for (int i = 0; i < 500; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
			{
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Opens the SDK page that the last call started. */
	protected static WebActivity page()
	{
		// Takes the next started activity off the queue. Each call consumes one start, so call it
		// once per page opened.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	/** The script or page the SDK last gave the WebView. */
	protected static String lastUrl()
	{
		return shadowOf(Config.web).getLastLoadedUrl();
	}

	/** A new account on the server, as a registration leaves it, with nobody logged in. */
	protected static String account(String password)
	{
		// The nanoTime remainder varies names between runs against the same server, e.g.
		// player3x41527.
		String name = "player" + (++accounts) + "x" + System.nanoTime() % 100000;
		new Register(name, password).register_Ifeng();
		Config.USER_CURRENT = null;
		return name;
	}

	/** A new account, logged in and remembered through the login page. */
	protected static String loggedIn(String password) throws Exception
	{
		String name = account(password);
		IfengHelper.IfengLogin();
		WebActivity login = page();
		login.login(name, password, "1");
		// Login completes in the background. The page finishing marks it done.
		waitFor(() -> login.isFinishing());
		return name;
	}
}
