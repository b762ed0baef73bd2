/*
 * Starts NotificationService with each reminder action and checks the notification it posts and
 * that it stops itself; an unknown action must post nothing.
 */
package com.renrotec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.renrotec.GameHarness;
import com.renrotec.cardcore.Text;
import com.renrotec.dev.CardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class NotificationServiceTest extends GameHarness
{
	private NotificationService start(String action)
	{
		ServiceController<NotificationService> service =
				Robolectric.buildService(NotificationService.class, new Intent(action)).create();
		// startCommand delivers the intent given to buildService, so its action decides which
		// reminder is posted.
		service.startCommand(0, 1);
		return service.get();
	}

	@Test
	public void eachReminderIsPostedInChineseAndOpensTheGame()
	{
		String[] actions = {"Tili", "Junling", "OffLine", "UnionBattle"};
		NotificationManager manager = game.getSystemService(NotificationManager.class);
		for (int i = 0; i < actions.length; i++)
		{
			assertTrue(shadowOf(start(actions[i])).isStoppedBySelf());
			// Notification ids are expected to follow the order of the actions from 1, so Tili is
			// id 1 and UnionBattle is id 4.
			Notification notification = shadowOf(manager).getNotification(i + 1);
			assertEquals("示例卡牌", notification.extras.getString(Notification.EXTRA_TITLE));
			Intent open = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(CardActivity.class.getName(), open.getComponent().getClassName());
		}
		// The language is set to Chinese before the expected text is read, so that it matches the
		// Chinese notification.
		Text.setLanguageChina();
		assertEquals(Text.getStrUnionBattleMessage(),
				shadowOf(manager).getNotification(Notifier.ID_UNIONBATTLE).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void anUnknownActionPostsNothing()
	{
		assertTrue(shadowOf(start("Nothing")).isStoppedBySelf());
		// A size of 0 means the manager holds no notification at all.
		assertEquals(0, shadowOf(game.getSystemService(NotificationManager.class)).size());
	}
}
