/*
 * Events that each network wrapper reports to the manager, each naming the wrapper that raised it;
 * error strings carry a prefix such as load_fail.
 */
package org.cocos2dx.cpp.ads.video;

public interface AdVidCallback {
    public void onAdRequested(AdVideo v);
    public void onAdLoaded(AdVideo v);
    public void onError(AdVideo v,String e);
    public void onAdShown(AdVideo v);
    public void onAdClicked(AdVideo v);
    public void onAdClosed(AdVideo v);
    public void onAdRewarded(AdVideo v);
}
