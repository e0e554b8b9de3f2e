/*
 * Base type for each ad network's interstitial adapter. It holds the network info and the callback
 * that adapters report requests, loads, clicks, closes and errors through. setup must run before
 * load, and show follows isReady.
 */
package org.cocos2dx.cpp.ads.interstitial;

import android.app.Activity;

public abstract class AdInterstitial {
	private AdIntInfo ad_info;

	public AdIntInfo getAd_info() {
		return ad_info;
	}

	public void setAd_info(AdIntInfo ad_info) {
		this.ad_info = ad_info;
	}

	// Listener
	AdIntCallback listener;

	// All abstract method, enforce same interface

	abstract void setup(Activity act, String unit_id, AdIntCallback _listener, boolean isTestModeEnabled);

	abstract void onPause(Activity act);

	abstract void onResume(Activity act);

	abstract void onDestroy();

	abstract void load();

	abstract void show();

	abstract boolean isReady();

}
