/*
 * Stand-in for Mobvista's MVRewardVideoHandler. No video server here: a load fills while the
 * device has a network (see standin.AdNetwork); a show, with no user watching, plays the video to
 * its end and reports shown, then closed with the view complete and one of the reward that show
 * names. Callbacks are posted on the main looper.
 */
package com.mobvista.msdk.out;

import android.content.Context;

import standin.AdNetwork;

public class MVRewardVideoHandler {

	private final Context context;
	private RewardVideoListener listener;
	private boolean loaded;

	public MVRewardVideoHandler(Context context, String unitId) {
		this.context = context;
	}

	public void setRewardVideoListener(RewardVideoListener listener) {
		this.listener = listener;
	}

	public void load() {
		final String noFill = AdNetwork.noFill(context, "mv");
		AdNetwork.answer(noFill, new Runnable() {
			public void run() {
				loaded = noFill == null;
				if (loaded)
					listener.onVideoLoadSuccess();
				else
					listener.onVideoLoadFail();
			}
		});
	}

	public void show(final String rewardId) {
		final boolean ready = loaded;
		loaded = false;
		AdNetwork.post(new Runnable() {
			public void run() {
				if (!ready) {
					listener.onShowFail("no video loaded");
					return;
				}
				listener.onAdShow();
				listener.onAdClose(true, rewardId, 1);
			}
		});
	}
}
