/*
 * Lazy singleton that posts local notifications through the legacy Notification API; tapping one
 * opens the game's main activity. init must supply a context before notify is called. Any failure
 * inside notify, including a missing context or a missing activity class, is caught and printed,
 * and then nothing is posted.
 */
package com.renrotec.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.renrotec.cardcore.BuildSetting;

public class Notifier 
{
	private static Notifier instance;
	private Context context;

	/**
	 * Each kind has its own ID, so a new notification replaces the previous one of the same kind
	 * while different kinds stay side by side.
	 */
	public final static int ID_TILI = 1;
	public final static int ID_JUNLING = 2;
	public final static int ID_OFFLINE = 3;
	public final static int ID_UNIONBATTLE = 4;

	public static Notifier getInstance() 
	{
		if (null == instance) instance = new Notifier();
		return instance;
	}

	public void init(Context context)
	{
		setContext(context);
	}

	public void notify(int id, String title, String message) 
	{
		try 
		{
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification();

			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.when = System.currentTimeMillis();
			notification.tickerText = title;	

			ApplicationInfo appInfo = context.getApplicationInfo();
			notification.icon = appInfo.icon;

			// The activity is looked up by name at run time; for example, package a.b gives
			// a.b.CardActivity.
			String mainActName = context.getPackageName() + ".CardActivity";
			// The Ucube Google Play and Unalis markets launch UnityPlayerActivity; all others launch
			// CardActivity.
			if(BuildSetting.TargetMarket_UcubeGooglePlay == BuildSetting.GetTargetMarket() || 
				BuildSetting.TargetMarket_UcubeUnalis == BuildSetting.GetTargetMarket())
			{
				mainActName = context.getPackageName() + ".UnityPlayerActivity";
			}
			
			Intent mainAct = new Intent(context, context.getClassLoader().loadClass(mainActName));
			mainAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainAct.setAction("android.intent.action.MAIN");
			mainAct.addCategory("android.intent.category.LAUNCHER");

			// Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
			// PendingIntent, which the latest call updates.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainAct,PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title, message, contentIntent);
			notificationManager.notify(id, notification);
		}
		catch(Exception ex) 
		{
			ex.printStackTrace();	
		}
	}

	private void setContext(Context context)
	{
		// Keeps the application context, so the singleton does not hold on to the service or
		// activity that called init.
		this.context = context.getApplicationContext();
	}
}
