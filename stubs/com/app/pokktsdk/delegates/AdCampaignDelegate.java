/*
 * Stand-in for Pokkt's AdCampaignDelegate: the SDK's callbacks.
 */
package com.app.pokktsdk.delegates;

import com.app.pokktsdk.AdConfig;

public interface AdCampaignDelegate {

	void onPokktInitialised(boolean success);

	void onAdCachingCompleted(AdConfig adConfig, float reward);

	void onAdCachingFailed(AdConfig adConfig, String message);

	void onAdAvailabilityStatus(AdConfig adConfig, boolean available);

	void onAdDisplayed(AdConfig adConfig);

	void onAdCompleted(AdConfig adConfig);

	void onAdSkipped(AdConfig adConfig);

	void onAdClosed(AdConfig adConfig, boolean completed);

	void onAdGratified(AdConfig adConfig, float reward);
}
