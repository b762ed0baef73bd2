package com.tortemex.ums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.renrotec.GameHarness;
import com.renrotec.ifeng.IfengHelper;
import com.tortemex.game.WebActivity;
import com.tortemex.game.user.Stat;

import gameserver.GameServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * What the statistics agent sends, caches and uploads.
 */
public class UmsAgentTest extends GameHarness
{
	/** Waits until the statistics server received a record of this method holding each text. */
	private static void received(final String method, final String... texts) throws Exception
	{
		waitFor(() -> {
			synchronized (GameServer.statistics)
			{
				for (String record : GameServer.statistics)
				{
					boolean all = record.startsWith(method + " ");
					for (String text : texts)
					{
						all &= record.contains(text);
					}
					if (all)
					{
						return true;
					}
				}
			}
			return false;
		});
	}

	@Test
	public void sdkInitPostsTheClientDataUnderTheAppKey() throws Exception
	{
		received("/ums/postClientData", "\"appkey\":\"100603_1\"", "\"imei\":\"" + DEVICE_ID + "\"", "\"version\":\"1.0\"");
	}

	@Test
	public void pagesPostTheirClicksAndResumes() throws Exception
	{
		String name = account("ums1");
		IfengHelper.IfengLogin();
		WebActivity page = page();
		received("/ums/postActivityLog", "\"activity\":\"" + WebActivity.class.getName() + "\"");
		page.login(name, "ums1", "1");
		waitFor(() -> page.isFinishing());
		received("/ums/postEvent", "\"event_identifier\":\"登录\"", "\"appkey\":\"100603_1\"");
	}

	@Test
	public void unsentRecordsWaitInTheCacheUntilTheNextPost() throws Exception
	{
		final File cache = new File(Environment.getExternalStorageDirectory(), "mobclick_agent_cached_com.renrotec.dev");
		GameServer.stop();
		try
		{
			UmsAgent.onStatClick(game, "离线点击");
			waitFor(() -> cache.exists() && new String(Files.readAllBytes(cache.toPath()), "UTF-8").contains("离线点击"));
		}
		finally
		{
			GameServer.start();
		}
		UmsAgent.postClientData(game);
		received("/ums/uploadLog", "\"event_identifier\":\"离线点击\"");
		waitFor(() -> !cache.exists());
	}

	@Test
	public void anUncaughtExceptionIsReportedAndHandedOn() throws Exception
	{
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
		try
		{
			UmsAgent.onError(game);
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("card deck empty");
			}, "crasher");
			crash.start();
			crash.join();
			received("/ums/postErrorLog", "card deck empty", "\"thread\":\"crasher\"");
			assertEquals("card deck empty", handedOn.get(0).getMessage());
		}
		finally
		{
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	@Test
	public void openSdkFollowsTheServersCode() throws Exception
	{
		assertTrue(new Stat().OpenSDK());
		GameServer.stop();
		try
		{
			assertFalse(new Stat().OpenSDK());
		}
		finally
		{
			GameServer.start();
		}
	}
}
