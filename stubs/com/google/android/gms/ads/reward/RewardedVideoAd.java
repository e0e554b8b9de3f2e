/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd. No ad server here: a load fills while the
 * device has a network (see standin.AdNetwork), and a show, with no user watching, reports opened,
 * started, the reward for the completed video, then closed. Callbacks are posted on the main looper.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.AdNetwork;

public class RewardedVideoAd {

	private final Context context;
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public RewardedVideoAd(Context context) {
		this.context = context;
	}

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		final String noFill = AdNetwork.noFill(context, "admob");
		AdNetwork.answer(noFill, new Runnable() {
			public void run() {
				loaded = noFill == null;
				if (loaded)
					listener.onRewardedVideoAdLoaded();
				else
					listener.onRewardedVideoAdFailedToLoad(AdNetwork.NO_NETWORK.equals(noFill) ? 2 : 3); // network error, no fill
			}
		});
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		AdNetwork.post(new Runnable() {
			public void run() {
				listener.onRewardedVideoAdOpened();
				listener.onRewardedVideoStarted();
				listener.onRewarded(new RewardItem());
				listener.onRewardedVideoAdClosed();
			}
		});
	}
}
