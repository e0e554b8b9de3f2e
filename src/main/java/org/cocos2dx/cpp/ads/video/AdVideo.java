package org.cocos2dx.cpp.ads.video;

import android.app.Activity;

/**
 * Common interface for each rewarded-video network, the video twin of AdInterstitial. setup must
 * run first, since it sets the listener that load and the callbacks use.
 */
public abstract class AdVideo {
  private AdVidInfo ad_info;

  public AdVidInfo getAd_info() {
    return ad_info;
  }

  public void setAd_info(AdVidInfo ad_info) {
    this.ad_info = ad_info;
  }

  // Listener
  AdVidCallback listener;

  abstract void setup(Activity act, String unit_id, AdVidCallback _listener, boolean isTestModeEnabled);

  abstract void onPause(Activity act);

  abstract void onResume(Activity act);

  abstract void onDestroy();

  abstract void load();

  abstract void show();

  abstract boolean isReady();

}
