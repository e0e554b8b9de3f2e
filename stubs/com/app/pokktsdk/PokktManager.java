/*
 * Stand-in for Pokkt's PokktManager. No Pokkt server here: init succeeds, answering later on the
 * main looper; caching an ad fills while the device has a network (see standin.AdNetwork); a show
 * of a cached ad, with no user watching, reports displayed, completed, the reward if the ad
 * rewards, then closed. Callbacks are posted on the main looper.
 */
package com.app.pokktsdk;

import android.content.Context;

import com.app.pokktsdk.delegates.AdCampaignDelegate;

import standin.AdNetwork;

import java.util.HashSet;
import java.util.Set;

public class PokktManager {

	/** What a cached ad earns. */
	private static final float REWARD = 1;

	private static AdCampaignDelegate delegate;
	private static final Set<AdConfig> cached = new HashSet<AdConfig>();

	public static void setDebug(Context context, boolean debug) {
	}

	public static void setAdDelegate(AdCampaignDelegate adDelegate) {
		delegate = adDelegate;
	}

	public static void initPokkt(Context context, PokktConfig config) {
		cached.clear();
		AdNetwork.post(new Runnable() {
			public void run() {
				delegate.onPokktInitialised(true);
			}
		});
	}

	public static void cacheAd(Context context, final AdConfig config) {
		final String noFill = AdNetwork.noFill(context, "pokkt");
		AdNetwork.answer(noFill, new Runnable() {
			public void run() {
				if (noFill != null) {
					delegate.onAdCachingFailed(config, noFill);
					return;
				}
				cached.add(config);
				delegate.onAdCachingCompleted(config, REWARD);
			}
		});
	}

	public static void showAd(Context context, final AdConfig config) {
		if (!cached.remove(config))
			return;
		AdNetwork.post(new Runnable() {
			public void run() {
				delegate.onAdDisplayed(config);
				delegate.onAdCompleted(config);
				if (config.isRewarded)
					delegate.onAdGratified(config, REWARD);
				delegate.onAdClosed(config, true);
			}
		});
	}
}
