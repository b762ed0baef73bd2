package com.renrotec.dev;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import com.renrotec.ifeng.IfengHelper;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric plays Android. Not a test; `mvn -q test -Dtest=Launcher` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	@Test
	public void start() throws Exception
	{
		GameServer.start();
		// A phone has a device id.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setDeviceId("860000000000001");
		// setup drives create through resume, so onCreate has run before the game's first call.
		Robolectric.buildActivity(CardActivity.class).setup();
		// The game's first call, as Unity makes it.
		IfengHelper.IfengEnterGame();
		// Idling delivers the work the call posted to the UI thread, so the Unity messages are
		// logged before they are printed.
		shadowOf(Looper.getMainLooper()).idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
		{
			System.out.println(item.msg);
		}
	}
}
