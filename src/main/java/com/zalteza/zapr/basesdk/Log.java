/*
 * Forwards the SDK's info, verbose and error logging to android.util.Log under the caller's tag.
 */
package com.zalteza.zapr.basesdk;

/**
 * The SDK's log, onto android.util.Log.
 */
public class Log {

	public static void i(String tag, String message) {
		android.util.Log.i(tag, message);
	}

	public static void v(String tag, String message) {
		android.util.Log.v(tag, message);
	}

	public static void e(String tag, String message) {
		android.util.Log.e(tag, message);
	}

	public static void printStackTrace(Throwable t) {
		// Stack traces always go out at error level under the fixed tag ZaprSDK.
		android.util.Log.e("ZaprSDK", android.util.Log.getStackTraceString(t));
	}
}
