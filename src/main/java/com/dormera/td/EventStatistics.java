/*
 * Gives static analytics hooks for activity resume and pause, online config, events and error
 * reports, and inherits every event name and parameter key from EventConstants so callers can use
 * them unqualified.
 */
package com.dormera.td;

import android.app.Activity;

import java.util.HashMap;

public class EventStatistics implements EventConstants
{
	public static final boolean IS_UMENG_DEBUG = false;
	/**
	 * Compile-time true, so the branch in the int-channel overload always runs.
	 */
	public static final boolean IS_STATSTIC = true;
		
	public static void onResume(final Activity pActivity)
	{
	}
	
	public static void onPause(final Activity pActivity)
	{
	}
	
	public static void updateOnlineConfig(final Activity pActivity)
	{
	}
	
	public static void onEventStatistics(final Activity pActivity,final String pEventID,final String pEventValue)
	{
	}

	public static void onEventStatistics(final GameActivity pActivity, final String pEventID, final int pChannelValue) 
	{
		if(IS_STATSTIC)
		{
			HashMap<String,String> hashMap = new HashMap<String,String>();
			// Stores the channel as a decimal string under the same key as CHANNEL; for example, 3
			// becomes "3".
			hashMap.put("Channel", Integer.toString(pChannelValue));
		}
	}

	public static void onEventStatistics(final Activity pActivity, final String pEventID, final HashMap<String,String> pValueMap) 
	{
	}

	public static void reportError(Activity pActivity, String error)
	{
	}
}
