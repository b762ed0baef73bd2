/*
 * Creates the game SDK helper with this activity as its context, right after CoreActivity's own
 * setup, so the helper exists before any platform call reaches it.
 */
package com.renrotec.dev;

import android.os.Bundle;

import com.renrotec.cardcore.CoreActivity;
import com.renrotec.ifeng.IfengHelper;

public class CardActivity extends CoreActivity
{
	// -----------------------------------------------------------------------------	
	// Life Cycle
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Set Platform Helper 
		IfengHelper.init(this);
	}
	
}
