package com.renrotec.cardcore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrotec.platform.platHelper;
import com.renrotec.utils.Utility;

public class CoreActivity extends Activity
{
	/**
	 * The running game activity; the helpers post their work to its UI thread.
	 */
	public static CoreActivity instance;
	
	// -----------------------------------------------------------------------------	
	// Life Cycle
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Every onCreate replaces instance, so after the activity is recreated the helpers post to
		// the newest one.
		instance = this;
		Utility.setContext(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Platform request codes belong to the platform helper.
		if( platHelper.IsPlatRequestCode(requestCode) )
		{
			// Returning here keeps a platform result from also reaching the base Activity
			// handling.
			platHelper.HandleActivityResult(requestCode, resultCode, data);
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
