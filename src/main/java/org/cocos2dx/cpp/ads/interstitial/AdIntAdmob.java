/*
 * Adapter that drives one AdMob InterstitialAd behind the AdInterstitial contract, translating SDK
 * listener events into AdIntCallback calls. Readiness is tracked locally in isAdLoaded: load
 * clears it and sends a request, onAdLoaded sets it, and a close or a load failure clears it
 * again. setup must run before load or show, which do nothing while mInterstitialAd is null.
 */
package org.cocos2dx.cpp.ads.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdIntAdmob extends AdInterstitial {

	private InterstitialAd mInterstitialAd;
	private boolean isAdLoaded = false;

	@Override
	void setup(final Activity a, String ad_unitid,AdIntCallback _listener,boolean isTestModeEnabled) {
		listener = _listener;
		setAd_info(new AdIntInfo("admob"));

		mInterstitialAd = new InterstitialAd(a);

		mInterstitialAd.setAdUnitId(ad_unitid);

		// Set an AdListener for the InterstitialAd.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				isAdLoaded = false;
				listener.onAdClosed(AdIntAdmob.this);
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				isAdLoaded = false;
				// The SDK error code is appended to "load_fail_". The manager matches that prefix
				// to move loading on to the next network.
				listener.onError(AdIntAdmob.this,"load_fail_"+i);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				// Leaving the app from the ad is reported as a click.
				listener.onAdClicked(AdIntAdmob.this);
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				listener.onAdShown(AdIntAdmob.this);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				isAdLoaded = true;
				listener.onAdLoaded(AdIntAdmob.this);
			}
		});
	}

	/**
	 * Lifecycle forwarding is a no-op for this network.
	 */
	@Override
	void onPause(Activity act) {
		//Nothing to do
	}
	@Override
	void onResume(Activity act) {
		//Nothing to do
	}
	@Override
	void onDestroy() {
		//Nothing to do
	}
	@Override
	void load() {
		// The flag is cleared before the request, so isReady stays false until the new ad loads.
		isAdLoaded = false;
		if( mInterstitialAd != null) {
			listener.onAdRequested(this);
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
	@Override
	void show() {
		if( mInterstitialAd != null) {
			mInterstitialAd.show();
		}
	}
	@Override
	boolean isReady() {
		return isAdLoaded;
	}
}
