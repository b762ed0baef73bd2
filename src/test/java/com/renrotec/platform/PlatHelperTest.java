/*
 * Drives login, purchase, user centre and logout through platHelper, and checks the pages that
 * open and the messages logged under the Unity tag, in order.
 */
package com.renrotec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrotec.GameHarness;
import com.tortemex.game.WebActivity;

import org.junit.Test;

public class PlatHelperTest extends GameHarness
{
	@Test
	public void platformStaticsReachIfengThroughIfengHelper() throws Exception
	{
		String name = account("secret1");
		platHelper.Login(true);
		WebActivity login = page();
		assertTrue(login.getIntent().getStringExtra("uiName").startsWith("login.html"));
		login.login(name, "secret1", "1");
		// The login answer arrives from a background thread, so the test pumps the main looper
		// until the first message appears.
		waitFor(() -> unity().size() == 1);
		assertEquals("Root.OnLogin " + platHelper.GetSessionId(), unity().get(0));

		platHelper.Buy("order-p" + System.nanoTime(), 6f);
		assertEquals("pay.html", page().getIntent().getStringExtra("uiName"));
		// The pay page URL must carry server_id 1 and the price 6f written as money=6.
		assertTrue(lastUrl().contains("&server_id=1&") && lastUrl().contains("&money=6&"));
		assertTrue(unity().get(1).startsWith("Store.OnCheckSucceed order-p"));

		platHelper.EnterUserCenter();
		assertEquals("center.html", page().getIntent().getStringExtra("uiName"));

		platHelper.Logout();
		assertEquals("Root.OnLogout ", unity().get(2));

		platHelper.Login(false);
		assertTrue(unity().get(3).startsWith("Root.OnLogin "));
		assertFalse(platHelper.GetDebugMode());
	}
}
