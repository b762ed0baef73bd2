/*
 * Holds the platform layer: its static entry points forward through the imp_* methods to whichever
 * subclass object was constructed last. Constructing a subclass registers it, because the
 * constructor stores itself in the static instance. Action calls are posted to the UI thread of
 * CoreActivity.instance and do nothing while no instance exists. Queries run on the caller's
 * thread.
 */
package com.renrotec.platform;

import android.content.Intent;
import android.util.Log;

import com.renrotec.cardcore.CoreActivity;

// interface of Platform

public abstract class platHelper 
{
	// Consts

	protected static final String TAG = "platHelper"; 
	protected final boolean DBG_Log = true;
	
	/**
	 * Platform request codes run from REQUEST_CODE_MIN to REQUEST_CODE_MAX with both ends
	 * included, which reserves 11 codes; the three named codes are the first three of them.
	 */
	public static final int PAY_REQUEST_CODE = 24515;
	public static final int LOGIN_REQUEST_CODE = 24516;
	public static final int LOGOUT_REQUEST_CODE = 24517;
	static final int REQUEST_CODE_MIN = 24515;
	static final int REQUEST_CODE_MAX = 24525;
	
	protected static platHelper instance = null;

	// Runnable

	protected static void run(Runnable runnable)
	{
		// Needs CoreActivity.instance to be set; the runnable runs later on that activity's UI
		// thread, not before this method returns.
		CoreActivity.instance.runOnUiThread(runnable);
	}	
	
	// Platform Helper	
	
	public static void InitSDK()
	{	
		if( instance != null )
		{
			run(new Runnable(){public void run()
			{
				instance.imp_InitSDK();
			}});
		}
	}
	
	public static void Login(final boolean bRelogin)
	{
		if( instance != null )
		{
			run(new Runnable(){public void run()
			{		
				instance.imp_Login ( bRelogin );			
			}});		
	
		}
	}
	
	public static void Logout()
	{
		if( instance != null )
		{
			run(new Runnable(){public void run()
			{	
				instance.imp_Logout();
			}});
			
		}
	}	
	
	public static String GetSessionId()
	{
		return instance != null ? instance.imp_GetSessionId() : "";
	}
	
	public static void EnterUserCenter()
	{
		if( instance != null )
		{
			run(new Runnable(){public void run()
			{	
				instance.imp_EnterUserCenter();
			}});
		}
	}
	
	public static void Buy(final String CustomData, final float amount)
	{
		if( instance != null )
		{
			run(new Runnable(){public void run()
			{	
				instance.imp_Buy(CustomData, amount);
			}});
		}
	}

	// HandleActivityResult

	public static boolean HandleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return instance != null ? instance.onActivityResult(requestCode, resultCode, data) : false; 
	}
	
	public static boolean IsPlatRequestCode(int requestCode)
	{
		boolean ret = false;
		// For example, 24520 passes while an instance is registered, 24526 fails, and every code
		// fails while no instance exists.
		if( null != instance && requestCode >= REQUEST_CODE_MIN && requestCode <= REQUEST_CODE_MAX )
		{
			ret = true;
		}
		return ret;
	}

	public platHelper() 
	{
		// Only one helper is active at a time: a later construction replaces the earlier one after
		// logging a warning.
		if( instance != null )
		{
			Log.w(TAG,"platHelper already has instance! remove it" + instance.toString());
			instance = null; 
		}
		
		instance = this;
	}
	
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)	
	{
		// By default the result is reported as not handled; subclasses override this to consume
		// their own codes.
		return false;
	}
	
	public static boolean GetDebugMode()
	{
		// Unlike the other static methods this has no null check, so it needs a registered
		// instance.
		return instance.imp_GetDebugMode();
	}

	//--------------
	// Implements	
	
	protected abstract void imp_InitSDK();
	protected abstract void imp_Login(boolean bRelogin);
	protected abstract void imp_Logout();

	protected abstract String imp_GetSessionId();
    protected abstract void imp_EnterUserCenter();
	protected abstract void imp_Buy(String CustomData, float amount);
	
	protected abstract boolean imp_GetDebugMode();
}
