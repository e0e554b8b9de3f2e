/*
 * Adapter that runs interstitials through the Supersonic mediation SDK behind AdInterstitial.
 * setup registers a listener and starts SDK initialisation with the given app key and the device's
 * ANDROID_ID. load does nothing until the init-success callback sets isInitialized. Readiness is
 * read from the SDK rather than tracked locally, and pause and resume are forwarded to it.
 */
package org.cocos2dx.cpp.ads.interstitial;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import org.cocos2dx.cpp.MyConstants;

public class AdIntIronsrc extends AdInterstitial {

	private Supersonic mSupersonicInstance;
	private Placement mPlacement = null;
	private boolean isInitialized = false;
	@Override
	void setup(Activity a, String ad_unitid,AdIntCallback _listener,boolean isTestModeEnabled) {
		setAd_info(new AdIntInfo("ironsrc"));
		listener = _listener;
		// The device's ANDROID_ID is passed to the SDK as the user id.
		String userId  = Settings.Secure.getString(a.getContentResolver(), Settings.Secure.ANDROID_ID);
		String appKey = ad_unitid;

		mSupersonicInstance = SupersonicFactory.getInstance();

		// Reset before registering the listener, so loads are refused until this setup's
		// initialisation reports success.
		isInitialized = false;
		mSupersonicInstance.setInterstitialListener(new InterstitialListener() {
			public void onInterstitialInitSuccess() {
				MYLOG("onInterstitialInitSuccess");
				isInitialized = true;
			}

			public void onInterstitialInitFailed(SupersonicError supersonicError) {

				MYLOG("onInterstitialInitFailed supersonicError="+supersonicError.toString());
				// The "init_fail_" prefix makes the manager skip to the next network in its
				// sequence.
				listener.onError(AdIntIronsrc.this,"init_fail_"+supersonicError.toString());
			}

			public void onInterstitialReady() {
				MYLOG("onInterstitialReady");
				listener.onAdLoaded(AdIntIronsrc.this);
			}

			public void onInterstitialLoadFailed(SupersonicError supersonicError) {
				MYLOG("onInterstitialLoadFailed supersonicError="+supersonicError.toString());
				// The "load_fail_" prefix likewise advances the manager to the next network.
				listener.onError(AdIntIronsrc.this,"load_fail_"+supersonicError.toString());

			}

			public void onInterstitialOpen() {
				MYLOG("onInterstitialOpen");
				listener.onAdLoaded(AdIntIronsrc.this);
			}

			public void onInterstitialClose() {
				MYLOG("onInterstitialClose");
				listener.onAdClosed(AdIntIronsrc.this);

			}

			public void onInterstitialShowSuccess() {
				MYLOG("onInterstitialShowSuccess");
				// A successful show is reported as shown, which the manager forwards as a "render"
				// event.
				listener.onAdShown(AdIntIronsrc.this);
			}

			public void onInterstitialShowFailed(SupersonicError supersonicError) {
				MYLOG("onInterstitialShowFailed supersonicError="+supersonicError.toString());
				// "show_fail_" matches neither prefix the manager checks, so a failed show does
				// not advance the sequence; the close that follows ends the ad for the game and
				// loads again.
				listener.onError(AdIntIronsrc.this,"show_fail_"+supersonicError.toString());
				listener.onAdClosed(AdIntIronsrc.this);

			}

			public void onInterstitialClick() {
				MYLOG("onInterstitialClick");
				listener.onAdClicked(AdIntIronsrc.this);
			}
		});

		mSupersonicInstance.initInterstitial(a, appKey, userId);
	}

	/**
	 * Debug output appears only on debug devices and is tagged with the canonical class name.
	 */
	private void MYLOG(String s)
	{
		if (MyConstants.bDebugDevice) {
			Log.e(getClass().getCanonicalName(), s);
		}
	}
	@Override
	void onPause(Activity act) {
		if( mSupersonicInstance != null)
			mSupersonicInstance.onPause(act);
	}
	@Override
	void onResume(Activity act) {
		if( mSupersonicInstance != null)
			mSupersonicInstance.onResume(act);
	}
	@Override
	void onDestroy() {
		//nothing to do here
	}
	@Override
	void load() {
		// A load before initialisation succeeds is dropped silently, without a request event.
		if( mSupersonicInstance != null && isInitialized) {
			listener.onAdRequested(this);
			mSupersonicInstance.loadInterstitial();

		}
	}
	@Override
	void show() {
		if( mSupersonicInstance != null) {
			mSupersonicInstance.showInterstitial();
		}
	}
	@Override
	boolean isReady() {
		// Before setup there is no SDK instance, so this returns false.
		if( mSupersonicInstance != null)
			return mSupersonicInstance.isInterstitialReady();
		return false;
	}
}
