/*
 * Stand-in for Google Mobile Ads' InterstitialAd. No ad server here: a load fills while the device
 * has a network (see standin.AdNetwork), and a show, with no user watching, reports opened, then
 * closed. Callbacks are posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdNetwork;

public class InterstitialAd {

	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/** The unit only names the ad on Google's server; there is none here. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		final String noFill = AdNetwork.noFill(context, "admob");
		AdNetwork.answer(noFill, new Runnable() {
			public void run() {
				loaded = noFill == null;
				if (loaded)
					listener.onAdLoaded();
				else
					listener.onAdFailedToLoad(AdNetwork.NO_NETWORK.equals(noFill) ? 2 : 3); // network error, no fill
			}
		});
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		AdNetwork.post(new Runnable() {
			public void run() {
				listener.onAdOpened();
				listener.onAdClosed();
			}
		});
	}
}
