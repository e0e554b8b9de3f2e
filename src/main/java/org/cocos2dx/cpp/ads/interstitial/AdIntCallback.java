/*
 * Events that an interstitial adapter reports to its owner. Each event passes the adapter itself,
 * so one listener can serve several networks.
 */
package org.cocos2dx.cpp.ads.interstitial;

public interface AdIntCallback {
	public void onAdLoaded(AdInterstitial v);
	public void onAdRequested(AdInterstitial v);
	public void onError(AdInterstitial v,String errString);
	public void onAdShown(AdInterstitial v);
	public void onAdClicked(AdInterstitial v);
	public void onAdClosed(AdInterstitial v);
}
