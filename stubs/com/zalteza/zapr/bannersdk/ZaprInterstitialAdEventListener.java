/*
 * Stand-in for Zapr's ZaprInterstitialAdEventListener: the interstitial's callbacks.
 */
package com.zalteza.zapr.bannersdk;

public interface ZaprInterstitialAdEventListener {

	void onInterstitialAdLoaded();

	void onInterstitialAdShown();

	void onInterstitialAdClicked();

	void onInterstitialAdClosed();

	void onFailedToLoadInterstitialAd(int errorCode, String errorMessage);
}
