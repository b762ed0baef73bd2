/*
 * Stand-in for the Unity engine's player (not rebuilt here). UnitySendMessage logs one line per
 * message under the tag "Unity": "<object>.<method> <message>", so a run or a test can read what
 * the game was told.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
	public static final String TAG = "Unity";

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i(TAG, gameObject + "." + method + " " + message);
	}
}
