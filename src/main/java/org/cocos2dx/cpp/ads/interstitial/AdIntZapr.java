/*
 * Adapts an interstitial SDK to AdInterstitial. setup creates and configures the ad and forwards
 * each SDK event to the callback. isAdLoaded is true between the loaded event and the next close,
 * failure or load call, and isReady reports it directly.
 */
package org.cocos2dx.cpp.ads.interstitial;

import android.app.Activity;

import com.zalteza.zapr.bannersdk.ZaprInterstitialAd;
import com.zalteza.zapr.bannersdk.ZaprInterstitialAdEventListener;

import org.cocos2dx.cpp.AppActivity;

public class AdIntZapr extends AdInterstitial {

	ZaprInterstitialAd mZaprInterstitialAd;
	private boolean isAdLoaded = false;//此参数用于标记广告是否加载完成

	@Override
	void setup(Activity act, String _unit_id, AdIntCallback _listener, boolean isTestModeEnabled) {
		listener = _listener;
		setAd_info(new AdIntInfo("zapr"));
		mZaprInterstitialAd = new ZaprInterstitialAd(AppActivity.getInstance());
		mZaprInterstitialAd.setInterstitialAdBackgroundColor(0x10FFFFFF);
		mZaprInterstitialAd.setTestModeEnabled(isTestModeEnabled); // will receive test ads
		mZaprInterstitialAd.setRequestForPermissionsEnabled(false);// ASK FOR PERMISSIONS ?

		mZaprInterstitialAd.setInterstitialAdEventListener(new ZaprInterstitialAdEventListener() {

			@Override
			public void onInterstitialAdLoaded() {
				isAdLoaded = true;
				listener.onAdLoaded(AdIntZapr.this);
			}

			@Override
			public void onInterstitialAdShown() {

				listener.onAdShown(AdIntZapr.this);
			}

			@Override
			public void onInterstitialAdClicked() {
				listener.onAdClicked(AdIntZapr.this);
			}

			@Override
			public void onInterstitialAdClosed() {
				isAdLoaded = false;
				listener.onAdClosed(AdIntZapr.this);
			}

			@Override
			public void onFailedToLoadInterstitialAd(int errorCode, String errorMsg) {
				isAdLoaded = false;
				listener.onError(AdIntZapr.this, "load_fail_" + errorCode + "_" + errorMsg);
			}
		});
		// The unit id is set last, after the listener is attached, and must be in place before
		// load requests an ad.
		mZaprInterstitialAd.setAdUnitId(_unit_id);
	}

	void onPause(Activity act) {
	}

	void onResume(Activity act) {
	}

	void onDestroy() {
		if (mZaprInterstitialAd != null) mZaprInterstitialAd.destroy();
	}

	void load() {
		// Clears readiness before the request; if setup has not run, no request is made and no
		// callback fires.
		isAdLoaded = false;
		if (mZaprInterstitialAd != null) {
			listener.onAdRequested(this);
			mZaprInterstitialAd.loadInterstitialAd();
		}
	}

	void show() {
		// No readiness check happens here; isAdLoaded stays true until the SDK reports the ad
		// closed.
		if (mZaprInterstitialAd != null)
			mZaprInterstitialAd.showInterstitialAd();
	}

	@Override
	boolean isReady() {
		return isAdLoaded;
	}

}
