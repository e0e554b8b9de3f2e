/*
 * Stand-in for Mobvista's RewardVideoListener: the rewarded video's callbacks.
 */
package com.mobvista.msdk.out;

public interface RewardVideoListener {

	void onVideoLoadSuccess();

	void onVideoLoadFail();

	void onAdShow();

	void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);

	void onShowFail(String message);

	void onVideoAdClicked(String campaignId);
}
