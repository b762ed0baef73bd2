/*
 * Static helpers that share one Context, which setContext must supply before any other helper
 * runs. They copy assets to files on background threads, with completion polled through IsCopied.
 * They also read the channel ID, device and package details and the clipboard, and open the store
 * page or a mail app. Most errors are caught and turned into defaults such as 0, -1 or an empty
 * string.
 */
package com.renrotec.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;

import com.renrotec.cardcore.CoreActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Utility 
{	
    public static void copyPackage(final String dest)
    {    	
    	// Reset before the thread starts, so anything polling IsCopied sees false until this copy
    	// ends.
    	copied = false;
    	
    	Log.d("copyPackage", "dest = "+dest);
    	
        new Thread()
        {
            public void run()
            {
				try 
				{
					// The asset is streamed in 1 KB chunks; available() is only logged and does
					// not limit the copy.
					InputStream is = context.getResources().getAssets().open("exdata_sc.ogg");
					int length = is.available();
					
					Log.d("copyPackage", "length = "+length);

					File file = new File(dest);
					if(!file.exists())
					{
						Log.d("copyPackage", "!file.exists");
						file.createNewFile();
					}
					FileOutputStream fs = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len = -1;
					while ((len = is.read(buffer)) != -1) 
					{
					    fs.write(buffer, 0, len);
					}
					is.close();
					fs.close();
					copied = true;
					Log.d("copyPackage", "done");
				}
				catch (IOException e) 
				{
					e.printStackTrace();
					// Set on failure too, so copied means the attempt has ended, not that it
					// succeeded.
					copied = true;
				}
            }
        }.start();
    }
    
    /**
     * Same background copy as copyPackage, except that the asset it reads has the same name as the
     * destination file.
     */
    public static void copyFont(final String path, final String fileName)
    {    	
    	copied = false;
    	
    	Log.d("copyFont", "dest = "+path + fileName);
    	
    	// path is joined as it is, so it needs its own trailing separator: "/sd/" + "f.ttf" gives
    	// "/sd/f.ttf".
    	final String dest = path + fileName;
    	
        new Thread()
        {
            public void run()
            {
				try 
				{
					InputStream is = context.getResources().getAssets().open(fileName);
					int length = is.available();
					
					Log.d("copyFont", "length = "+length);

					File file = new File(dest);
					if(!file.exists())
					{
						Log.d("copyFont", "!file.exists");
						file.createNewFile();
					}
					FileOutputStream fs = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len = -1;
					while ((len = is.read(buffer)) != -1) 
					{
					    fs.write(buffer, 0, len);
					}
					is.close();
					fs.close();
					copied = true;
					Log.d("copyFont", "done");
				}
				catch (IOException e) 
				{
					e.printStackTrace();
					copied = true;
				}
            }
        }.start();
    }
    
    public static String getApplicationLabel() 
    {
    	ApplicationInfo appInfo = context.getApplicationInfo();
    	PackageManager pm = context.getPackageManager();
    	CharSequence cs = pm.getApplicationLabel(appInfo);

    	return cs.toString();
    }
    
	public static int getChannelId()
	{
		int channelID = 0;
		try 
		{     
			// The whole file is parsed as one integer: "1060" gives 1060, while "12\n" or a
			// missing file throws, is caught, and gives 0.
			InputStream is = context.getResources().getAssets().open("channel.txt");
	
			// The buffer is sized from available(), so a single read is expected to take the whole
			// file.
			int length = is.available();
			char [] buffer = new char[length];
	
			InputStreamReader inputStreamReader = new InputStreamReader(is);
			try {
				if(inputStreamReader.read(buffer) != -1) 
				{  
					channelID = Integer.parseInt(String.valueOf(buffer));
				}
			} finally {
				inputStreamReader.close();  
				is.close();  
			}
		}  
		catch (Exception e)
		{  
		  e.printStackTrace();  
		} 
	  
		return channelID;
	}
	
    public static String getIMEI() 
    {
        String imei = null;
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) 
        {
            imei = tm.getDeviceId();
        }
        // Falls back to ANDROID_ID when the device ID is null or empty, and to "" if that is null
        // as well.
        if (TextUtils.isEmpty(imei)) 
        {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        
        if (null == imei) 
        {
            imei = "";
        }
        
        return imei;
    }
    
    public static String getMacAddress() 
    {
    	WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        String macAddr = "";
        // A missing connection info and a null address both give "".
        if(null == wifiInfo)
        {
        	macAddr = "";
        }
        else
        {
        	macAddr = wifiInfo.getMacAddress();
        	if(null == macAddr)
        	{
        		macAddr = "";
        	}
        }
        
        return macAddr;
    }

	public static int getVersionCode() 
	{   
	  String pkName = context.getPackageName();   
	  PackageManager packageManager = context.getPackageManager();
	  // -1 means the package lookup failed.
	  int versionCode = -1;   
	  try 
	  {     
	    PackageInfo pInfo = packageManager.getPackageInfo(pkName, 0);     
	    versionCode = pInfo.versionCode;   
	  } 
	  catch (PackageManager.NameNotFoundException e) 
	  {     
	    e.printStackTrace();   
	  }   
	  return versionCode; 
	}

	public static String getVersionName() 
	{   
	  String pkName = context.getPackageName();   
	  PackageManager packageManager = context.getPackageManager();
	  String pkgInfoStr = new String();   
	  try 
	  {     
	    PackageInfo pInfo = packageManager.getPackageInfo(pkName, 0);     
	    pkgInfoStr = pInfo.versionName;   
	  } 
	  catch (PackageManager.NameNotFoundException e) 
	  {     
	    e.printStackTrace();
	  }   
	  return pkgInfoStr; 
	}
	
	/**
	 * copied is volatile, so the polling thread sees the value written by the copy thread.
	 */
	public static boolean IsCopied()
	{
		return copied;
	}
	
	public static void rate()
	{
		// Needs context to be an Activity; with any other Context these casts throw.
		String packageName = ((Activity) context).getPackageName();
		Log.d("packageName", packageName);
		String url = "market://details?id="+packageName;
		Intent mIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		mIntent.addFlags(
		              Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		((Activity)context).startActivity(mIntent);
	}
	
	public static void sendMail(String sendTo, String content)
	{
		// Has the same Activity requirement as rate; opens a mail app addressed to sendTo with
		// content as the body.
		Uri uri = Uri.parse("mailto:"+sendTo);
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO,uri);
	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
	    ((Activity)context).startActivity(emailIntent);
	}
	
	public static int getOSVersion() 
	{
		 return android.os.Build.VERSION.SDK_INT;
	}
	
	
	public static void setContext(Context context) 
	{
		Utility.context = context;
	}
	
	/* below API 11 only android.text.ClipboardManager is available */
	@SuppressLint("NewApi")
	public static void setClipboard(final String text)
	{
		// Posted to the UI thread, so the clipboard changes after this method returns; empty text
		// leaves it unchanged, and failures are only logged.
		CoreActivity.instance.runOnUiThread(new Runnable(){
		@SuppressLint("NewApi")
		public void run(){
	        try {
	            // Android.content.ClipboardManager only exists from API 11, so older versions use
	            // the text variant.
	            if(Build.VERSION.SDK_INT < 11) {
	            	ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                
	            	if (!text.isEmpty()) {
		            	clipboard.setText(text);
		            }
	            } else {
	                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	                if (!text.isEmpty()) {
	                	clipboard.setPrimaryClip(ClipData.newPlainText(Utility.getApplicationLabel(), text));
	                }
	            }
	        } catch (Exception e) {
	        	Log.w("Utility-setClipboard", e.toString());
	        }
		}});
	}
	
	@SuppressLint("NewApi")
	public static String getClipboard()
	{
		String results = "";
		
		try {
            // Runs on the caller's thread; if getText() yields null, the caught exception leaves
            // the result as "".
            if(Build.VERSION.SDK_INT < 11) {
            	ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            	results = clipboard.getText().toString();
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                results = clipboard.getText().toString();
            }
        } catch (Exception e) {
        	Log.w("Utility-setClipboard", e.toString());
        }
		
		return results;
	}
	
	/**
	 * Shared by every helper and null until setContext runs.
	 */
	private static Context context;
	private static volatile boolean copied = false;
}
