/*
 * Stand-in for Zapr's ZaprInterstitialAd. No ad server here: a load fills while the device has a
 * network (see standin.AdNetwork), else fails with the Zapr SDK's network error (1002) or no-bid
 * error (1001); a show, with no user watching, reports shown, then closed. Callbacks are posted on
 * the main looper.
 */
package com.zalteza.zapr.bannersdk;

import android.content.Context;

import standin.AdNetwork;

public class ZaprInterstitialAd {

	private final Context context;
	private ZaprInterstitialAdEventListener listener;
	private boolean loaded;

	public ZaprInterstitialAd(Context context) {
		this.context = context;
	}

	/** The look of the ad the SDK draws and the ad unit on Zapr's server: neither is here. */
	public void setInterstitialAdBackgroundColor(int color) {
	}

	public void setTestModeEnabled(boolean enabled) {
	}

	public void setRequestForPermissionsEnabled(boolean enabled) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setInterstitialAdEventListener(ZaprInterstitialAdEventListener listener) {
		this.listener = listener;
	}

	public void loadInterstitialAd() {
		final String noFill = AdNetwork.noFill(context, "zapr");
		AdNetwork.answer(noFill, new Runnable() {
			public void run() {
				loaded = noFill == null;
				if (loaded)
					listener.onInterstitialAdLoaded();
				else
					listener.onFailedToLoadInterstitialAd(AdNetwork.NO_NETWORK.equals(noFill) ? 1002 : 1001, noFill);
			}
		});
	}

	public void showInterstitialAd() {
		if (!loaded)
			return;
		loaded = false;
		AdNetwork.post(new Runnable() {
			public void run() {
				listener.onInterstitialAdShown();
				listener.onInterstitialAdClosed();
			}
		});
	}

	public void destroy() {
		loaded = false;
	}
}
