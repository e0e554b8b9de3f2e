/*
 * Stand-in for Google Mobile Ads' RewardItem: the reward a watched video earns. The project reads
 * nothing from it.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {

	RewardItem() {
	}
}
