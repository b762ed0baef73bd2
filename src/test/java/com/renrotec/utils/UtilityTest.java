/*
 * Tests Utility's asset copying, build and device facts, IMEI fallback, market and mail intents,
 * and clipboard behaviour against the launched game activity.
 */
package com.renrotec.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renrotec.GameHarness;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UtilityTest extends GameHarness
{
	private void copied(File dest, String asset) throws Exception
	{
		// The test waits for IsCopied before comparing bytes, since the copy may not be done when
		// the call returns.
		waitFor(() -> Utility.IsCopied());
		InputStream is = game.getAssets().open(asset);
		assertArrayEquals(is.readAllBytes(), Files.readAllBytes(dest.toPath()));
	}

	@Test
	public void copyPackageAndCopyFontCopyTheAssets() throws Exception
	{
		File data = new File(game.getFilesDir(), "exdata.ogg");
		Utility.copyPackage(data.getPath());
		// copyPackage copies the asset exdata_sc.ogg to the given path, which the byte comparison
		// confirms.
		copied(data, "exdata_sc.ogg");

		// copyFont takes a directory ending in a slash plus a file name, and the copy keeps the
		// asset's name.
		Utility.copyFont(game.getFilesDir().getPath() + "/", "channel.txt");
		copied(new File(game.getFilesDir(), "channel.txt"), "channel.txt");
	}

	@Test
	public void buildFactsComeFromTheAssetsAndManifest()
	{
		assertEquals(1, Utility.getChannelId());
		assertEquals("示例卡牌", Utility.getApplicationLabel());
		assertEquals(171031, Utility.getVersionCode());
		assertEquals("1.0", Utility.getVersionName());
		assertEquals(35, Utility.getOSVersion());
		assertNotNull(Utility.getMacAddress());
	}

	@Test
	public void imeiFallsBackToAndroidId()
	{
		assertEquals(DEVICE_ID, Utility.getIMEI());
		// Clearing the telephony id makes getIMEI fall back to ANDROID_ID, the same order that
		// Common.getDeviceId uses.
		shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId(null);
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", Utility.getIMEI());
	}

	@Test
	public void rateOpensTheMarketAndSendMailTheMailer()
	{
		Utility.rate();
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.renrotec.dev", market.getDataString());

		Utility.sendMail("gm@example.com", "hello");
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:gm@example.com", mail.getDataString());
		assertEquals("hello", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void clipboardKeepsTextAndIgnoresEmptyText()
	{
		Utility.setClipboard("invite-42");
		// Clipboard writes are posted to the main looper, so the looper is run before the text is
		// read back.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("invite-42", Utility.getClipboard());
		// Setting an empty string leaves the earlier text in place.
		Utility.setClipboard("");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("invite-42", Utility.getClipboard());
	}
}
