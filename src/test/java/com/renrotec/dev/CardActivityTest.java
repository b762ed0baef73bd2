/*
 * Checks that launching the game activity sets it as CoreActivity.instance and Config.CONTEXT, and
 * starts the SDK with channel 1 and its statistics app key.
 */
package com.renrotec.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.renrotec.GameHarness;
import com.renrotec.cardcore.CoreActivity;
import com.tortemex.config.Config;
import com.tortemex.ums.common.CommonUtil;

import org.junit.Test;

public class CardActivityTest extends GameHarness
{
	@Test
	public void launchSetsUpCoreActivityAndInitialisesTheSdkWithTheChannel()
	{
		assertSame(game, CoreActivity.instance);
		assertSame(game, Config.CONTEXT);
		assertEquals(1, Config.GAME_PARAM.getChannelID());
		assertEquals("100603_1", CommonUtil.UMS_APPKEY);
	}
}
