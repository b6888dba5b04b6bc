/*
 * Formats printf-style messages and writes them to the Android log at debug, verbose, info,
 * warning or error level. Each level has a pair of overloads, the second of which also takes a
 * Throwable. Each method formats with the given Locale, or with the default locale when it is
 * null. It swallows any Throwable from formatting or logging, so a bad format string or argument
 * never reaches the caller and the message is simply dropped.
 */
package com.dormera.td.utils;

import android.content.Context;

import com.dormera.td.utils.contants.UtilsConstants;

import java.util.Locale;

public class LogUtils implements UtilsConstants {
	public static void d(Locale locale, String TAG, String msg, Object... args) {
		// Example: msg "%d" with a String argument throws IllegalFormatConversionException inside
		// String.format. The catch below discards it, and nothing is logged.
		try {
			String fmtMsg;
			
			if (null != locale) {
				fmtMsg = String.format(locale, msg, args);
			} else {
				// String.format without a Locale uses the default locale, so number and date
				// formatting can differ between devices.
				fmtMsg = String.format(msg, args);
			}
			
			android.util.Log.d(TAG, fmtMsg);
		} catch (Throwable e) {
		}
	}
	
	public static void d(Locale locale, String TAG, Throwable tr, String msg, Object... args) {
		try {
			String fmtMsg;
			
			if (null != locale) {
				fmtMsg = String.format(locale, msg, args);
			} else {
				fmtMsg = String.format(msg, args);
			}
			
			// The Throwable is passed to Log as a separate argument, so its stack trace is printed
			// after the formatted message.
			android.util.Log.d(TAG, fmtMsg, tr);
		} catch (Throwable e) {
		}
	}
	
	public static void v(Locale locale, String TAG, String msg, Object... args) {
		try {
			String fmtMsg;
			
			if (null != locale) {
				fmtMsg = String.format(locale, msg, args);
			} else {
				fmtMsg = String.format(msg, args);
			}
			
			android.util.Log.v(TAG, fmtMsg);
		} catch (Throwable e) {
		}
	}
	
	public static void v(Locale locale, String TAG, Throwable tr, String msg, Object... args) {
		try {
			String fmtMsg;
			
			if (null != locale) {
				fmtMsg = String.format(locale, msg, args);
			} else {
				fmtMsg = String.format(msg, args);
			}
			
			android.util.Log.v(TAG, fmtMsg, tr);
		} catch (Throwable e) {
		}
	}
	
	/**
	 * Example: i(null, TAG, "str %s type %s", "a", 3) logs "str a type 3" at info level.
	 */
	public static void i(Locale locale, String TAG, String msg, Object... args) {
		try {
			String fmtMsg;
			
			if (null != locale) {
				fmtMsg = String.format(locale, msg, args);
			} else {
				fmtMsg = String.format(msg, args);
			}
			
			android.util.Log.i(TAG, fmtMsg);
		} catch (Throwable e) {
		}
	}
	
	public static void i(Locale locale, String TAG, Throwable tr, String msg, Object... args) {
		try {
			String fmtMsg;
			
			if (null != locale) {
				fmtMsg = String.format(locale, msg, args);
			} else {
				fmtMsg = String.format(msg, args);
			}
			
			android.util.Log.i(TAG, fmtMsg, tr);
		} catch (Throwable e) {
		}
	}
	
	public static void w(Locale locale, String TAG, String msg, Object... args) {
		try {
			String fmtMsg;
			
			if (null != locale) {
				fmtMsg = String.format(locale, msg, args);
			} else {
				fmtMsg = String.format(msg, args);
			}
			
			android.util.Log.w(TAG, fmtMsg);
		} catch (Throwable e) {
		}
	}
	
	public static void w(Locale locale, String TAG, Throwable tr, String msg, Object... args) {
		try {
			String fmtMsg;
			
			if (null != locale) {
				fmtMsg = String.format(locale, msg, args);
			} else {
				fmtMsg = String.format(msg, args);
			}
			
			android.util.Log.w(TAG, fmtMsg, tr);
		} catch (Throwable e) {
		}
	}
	
	public static void e(Locale locale, String TAG, String msg, Object... args) {
		try {
			String fmtMsg;
			
			if (null != locale) {
				fmtMsg = String.format(locale, msg, args);
			} else {
				fmtMsg = String.format(msg, args);
			}
			
			android.util.Log.e(TAG, fmtMsg);
		} catch (Throwable e) {
		}
	}
	
	public static void e(Locale locale, String TAG, Throwable tr, String msg, Object... args) {
		try {
			String fmtMsg;
			
			if (null != locale) {
				fmtMsg = String.format(locale, msg, args);
			} else {
				fmtMsg = String.format(msg, args);
			}
			
			android.util.Log.e(TAG, fmtMsg, tr);
		} catch (Throwable e) {
		}
	}
	
	public static void f(Context context, Locale locale, String TAG, String msg, Object... args) {
	}
	
	public static void f(Context context, Locale locale, String TAG, Throwable tr, String msg, Object... args) {
	}
}
