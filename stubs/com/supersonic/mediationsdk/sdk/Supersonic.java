/*
 * Stand-in for the Supersonic (ironSource) mediation SDK, its interstitial and rewarded-video
 * sides. No mediation server here: init succeeds; an interstitial load fills while the device has
 * a network (see standin.AdNetwork); the rewarded video caches by itself, after init and after each
 * show, trying again while it has no video, and reports its availability. A show, with no user
 * watching, reports opened, then completion (the interstitial's show success, the video's reward)
 * and close. Callbacks are posted on the main looper.
 */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;

import standin.AdNetwork;

public class Supersonic {

	private Activity interstitialActivity, videoActivity;
	private InterstitialListener interstitialListener;
	private RewardedVideoListener videoListener;
	private boolean interstitialReady, videoAvailable;

	Supersonic() {
	}

	public void setInterstitialListener(InterstitialListener listener) {
		interstitialListener = listener;
	}

	public void initInterstitial(Activity activity, String appKey, String userId) {
		interstitialActivity = activity;
		interstitialReady = false;
		AdNetwork.post(new Runnable() {
			public void run() {
				interstitialListener.onInterstitialInitSuccess();
			}
		});
	}

	public void loadInterstitial() {
		final String noFill = AdNetwork.noFill(interstitialActivity, "is");
		AdNetwork.answer(noFill, new Runnable() {
			public void run() {
				interstitialReady = noFill == null;
				if (interstitialReady)
					interstitialListener.onInterstitialReady();
				else
					interstitialListener.onInterstitialLoadFailed(new SupersonicError(noFill));
			}
		});
	}

	public boolean isInterstitialReady() {
		return interstitialReady;
	}

	public void showInterstitial() {
		final boolean ready = interstitialReady;
		interstitialReady = false;
		AdNetwork.post(new Runnable() {
			public void run() {
				if (!ready) {
					interstitialListener.onInterstitialShowFailed(new SupersonicError("no interstitial loaded"));
					return;
				}
				interstitialListener.onInterstitialOpen();
				interstitialListener.onInterstitialShowSuccess();
				interstitialListener.onInterstitialClose();
			}
		});
	}

	public void setRewardedVideoListener(RewardedVideoListener listener) {
		videoListener = listener;
	}

	public void initRewardedVideo(Activity activity, String appKey, String userId) {
		videoActivity = activity;
		videoAvailable = false;
		AdNetwork.post(new Runnable() {
			public void run() {
				videoListener.onRewardedVideoInitSuccess();
			}
		});
		cacheVideo();
	}

	private void cacheVideo() {
		final String noFill = AdNetwork.noFill(videoActivity, "is");
		AdNetwork.answer(noFill, new Runnable() {
			public void run() {
				videoAvailable = noFill == null;
				videoListener.onVideoAvailabilityChanged(videoAvailable);
				if (!videoAvailable)
					cacheVideo(); // auto-caching keeps trying while it has no video
			}
		});
	}

	public boolean isRewardedVideoAvailable() {
		return videoAvailable;
	}

	public void showRewardedVideo() {
		final boolean available = videoAvailable;
		videoAvailable = false;
		AdNetwork.post(new Runnable() {
			public void run() {
				if (!available) {
					videoListener.onRewardedVideoShowFail(new SupersonicError("no video available"));
					return;
				}
				videoListener.onRewardedVideoAdOpened();
				videoListener.onRewardedVideoAdRewarded(new Placement());
				videoListener.onRewardedVideoAdClosed();
				cacheVideo();
			}
		});
	}

	/** The SDK follows the activity's lifecycle; nothing here runs in the background. */
	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}
}
