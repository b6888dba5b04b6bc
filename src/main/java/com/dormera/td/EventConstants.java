/*
 * Names analytics events for gold-package and endless-prop purchases, level completion and game
 * unlocking, along with the string keys for theme, level, prop type and channel.
 */
package com.dormera.td;

public interface EventConstants 
{	
	String EVENT_BUY_BIG_GOLD_PKG = "BuyBigGoldPkg";

	String EVENT_BUY_MIDDLE_GOLD_PKG = "BuyMiddleGoldPkg";

	String EVENT_BUY_SMALL_GOLD_PKG = "BuySmallGoldPkg";

	String EVENT_BUY_ENDLESS_PROP = "BuyEndlessProp";
	String EVENT_BUY_ENDLESS_PROP_TYPE = "EndlessPropType";

	String EVENT_PASS_LEVEL = "PassLevel";
	String PARAM_THEME = "Theme";
	String PARAM_LEVEL = "Level";
	
	String EVENT_UNLOCK_GAME = "UnlockGame";
	
	/** 渠道ID **/
	String CHANNEL = "Channel";
}
