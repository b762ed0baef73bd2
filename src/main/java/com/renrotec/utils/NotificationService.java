/*
 * Posts one local notification each time it is started. It uses the app label as the title, sets
 * the Text language from the target market, maps the intent's action to a notification ID and
 * message, and then stops itself. An action other than the four handled ones posts nothing, but
 * the service still stops.
 */
package com.renrotec.utils;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.renrotec.cardcore.BuildSetting;
import com.renrotec.cardcore.Text;

public class NotificationService extends Service
{
	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service is only started.
		return null;
	}
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) 
	{
		String action = intent.getAction();
    	Log.d("Alarmer", "onStart action = "+action);
    	
    	Notifier notifier = Notifier.getInstance();
		// Notifier is a process-wide singleton; initializing it on every start makes sure its
		// context is set even when this is its first use.
		notifier.init(getApplicationContext());

		ApplicationInfo appInfo = getApplicationInfo();
    	PackageManager pm = getPackageManager();
    	// The notification title is the application label from the package manager.
    	String title = (String) pm.getApplicationLabel(appInfo);
    
    	// The Ucube markets select Traditional Chinese; anything unmatched falls back to
    	// Simplified Chinese.
    	if(BuildSetting.TargetMarket_UcubeGooglePlay == BuildSetting.GetTargetMarket() || 
    			BuildSetting.TargetMarket_UcubeUnalis == BuildSetting.GetTargetMarket() ||
    			BuildSetting.TargetMarket_UcubeMOL == BuildSetting.GetTargetMarket() ||
    			BuildSetting.TargetMarket_UcubeGameView == BuildSetting.GetTargetMarket())
    	{
    		Text.setLanguageChinaTW();
    	}
    	else if(BuildSetting.TargetMarket_KR == BuildSetting.GetTargetMarket())
    	{
    		Text.setLanguageKorea();
    	}
    	else if(BuildSetting.GetTargetMarket() == BuildSetting.TargetMarket_Eng)
    	{
    		Text.setLanguageEng();
    	}
    	else if(BuildSetting.TargetMarket_TH == BuildSetting.GetTargetMarket())
    	{
    		Text.setLanguageThai();
    	}
    	else if(BuildSetting.TargetMarket_VN == BuildSetting.GetTargetMarket())
    	{
    		Text.setLanguageVietnam();
    	}
    	else
    	{
    		Text.setLanguageChina();
    	}
    	
    	// The language is set above, before any Text message is fetched here, so each message
    	// follows the target market.
    	if(action.equals("Tili"))
    	{
    		notifier.notify(Notifier.ID_TILI, title, Text.getStrTiLiMessage() );
    	}
    	else if(action.equals("Junling"))
    	{
    		notifier.notify(Notifier.ID_JUNLING, title, Text.getStrJunLingMessage());
    	}
    	else if(action.equals("OffLine"))
    	{
    		notifier.notify(Notifier.ID_OFFLINE, title, Text.getStrOffLineMessage());
    	}
    	else if(action.equals("UnionBattle"))
    	{
    		notifier.notify(Notifier.ID_UNIONBATTLE, title, Text.getStrUnionBattleMessage());
    	}
		
    	// Stops after one delivery, so each start handles exactly one action.
    	stopSelf();
	}
}
