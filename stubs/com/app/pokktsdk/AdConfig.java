/*
 * Stand-in for Pokkt's AdConfig: the screen an ad is for and whether it rewards. The player
 * settings only matter to a user watching; none does here.
 */
package com.app.pokktsdk;

public class AdConfig {

	final boolean isRewarded;

	public AdConfig(String screenName, boolean isRewarded) {
		this.isRewarded = isRewarded;
	}

	public void setShouldAllowSkip(boolean allow) {
	}

	public void setDefaultSkipTime(int seconds) {
	}

	public void setBackButtonDisabled(boolean disabled) {
	}

	public void setShouldSkipConfirm(boolean confirm) {
	}
}
