package com.carlospinan.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Glue between the game's Java side and its native side. Events for the game are handed to the
 * engine's GL thread, where the native methods run.
 */
public class NativeUtils {

	private static NativeUtils instance = null;

	public static NativeUtils sharedInstance() {
		if (instance == null)
			instance = new NativeUtils();
		return instance;
	}

	private static native void interstitialAdCompleteNative();

	private static native void videoAdCompleteNative();

	private static native void googleCustomLBResponseNative(String response);

	/** A call into the native game; its name, and its argument if any, say what the game gets. */
	static abstract class GameCall implements Runnable {
		private final String call;

		GameCall(String call) {
			this.call = call;
		}

		@Override
		public String toString() {
			return call;
		}
	}

	private static void runOnGame(GameCall call) {
		UtilActivity.getInstance().runOnGLThread(call);
	}

	/** True while this app's process is the one in the foreground. */
	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo p : processes) {
			if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& p.processName.equals(context.getPackageName()))
				return true;
		}
		return false;
	}

	public static void interstitialAdComplete() {
		runOnGame(new GameCall("interstitialAdComplete") {
			public void run() {
				interstitialAdCompleteNative();
			}
		});
	}

	public static void videoAdComplete() {
		runOnGame(new GameCall("videoAdComplete") {
			public void run() {
				videoAdCompleteNative();
			}
		});
	}

	public void onGoogleCustomLBResponse(final String response) {
		runOnGame(new GameCall("onGoogleCustomLBResponse(" + response + ")") {
			public void run() {
				googleCustomLBResponseNative(response);
			}
		});
	}
}
