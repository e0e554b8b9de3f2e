/*
 * Stand-in for Supersonic's RewardedVideoListener: the rewarded-video side's callbacks.
 */
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;

public interface RewardedVideoListener {

	void onRewardedVideoInitSuccess();

	void onRewardedVideoInitFail(SupersonicError error);

	void onRewardedVideoAdOpened();

	void onRewardedVideoAdClosed();

	void onVideoAvailabilityChanged(boolean available);

	void onRewardedVideoAdRewarded(Placement placement);

	void onRewardedVideoShowFail(SupersonicError error);
}
