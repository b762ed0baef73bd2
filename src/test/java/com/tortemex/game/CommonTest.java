package com.tortemex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renrotec.GameHarness;

import org.junit.Test;

/**
 * The request signature and the phone identity that every server call carries.
 */
public class CommonTest extends GameHarness
{
	@Test
	public void requestsAreSignedWithTheMd5OfParamsAndPartnerKey()
	{
		assertEquals("5d41402abc4b2a76b9719d911017c592", Common.MD5("hello"));
		assertEquals(Common.MD5("1060100603" + "YOUR_PARTNER_KEY"), Common.getServiceSign("1060100603"));
	}

	@Test
	public void deviceIdFallsBackToAndroidIdThenEmpty() throws Exception
	{
		assertEquals(DEVICE_ID, Common.getDeviceId(game));
		shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId(null);
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", Common.getDeviceId(game));
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		assertEquals("", Common.getDeviceId(game));
		try
		{
			Common.getDeviceId(null);
			fail();
		}
		catch (IfengGameCallbackListenerNullException expected)
		{
		}
	}
}
