/*
 * Stand-in for the Zapr video SDK's video ad, driven through the SDK's ZaprVideoAdEventListener.
 * No ad server here: a load fills while the device has a network (see standin.AdNetwork) with an
 * empty, error-free VideoAdResponse and no cached file, else fails with the Zapr SDK's network
 * error (1002) or no-bid error (1001); a show, with no user watching, plays the video to its end:
 * started, finished, player closed. Callbacks are posted on the main looper.
 */
package com.zalteza.zapr.videosdk;

import android.content.Context;

import com.zalteza.zapr.videosdk.net.VideoAdResponse;

import standin.AdNetwork;

public class ZaprVideoAd {

	private final Context context;
	private ZaprVideoAdEventListener listener;
	private boolean ready;

	public ZaprVideoAd(Context context) {
		this.context = context;
	}

	/** Test ads and the ad unit matter to Zapr's server only; there is none here. */
	public void setTestModeEnabled(boolean enabled) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setVideoAdEventListener(ZaprVideoAdEventListener listener) {
		this.listener = listener;
	}

	public void loadVideoAd() {
		final String noFill = AdNetwork.noFill(context, "zapr");
		AdNetwork.answer(noFill, new Runnable() {
			public void run() {
				ready = noFill == null;
				if (ready)
					listener.onAdReady(new VideoAdResponse(), null);
				else
					listener.onVideoAdError(AdNetwork.NO_NETWORK.equals(noFill) ? 1002 : 1001, noFill);
			}
		});
	}

	public void showVideoAd() {
		if (!ready)
			return;
		ready = false;
		AdNetwork.post(new Runnable() {
			public void run() {
				listener.onVideoAdStarted();
				listener.onVideoAdFinished();
				listener.onVideoPlayerClosed();
			}
		});
	}

	public void destroy() {
		ready = false;
	}
}
