/*
 * Wraps the Google Mobile Ads rewarded video singleton as one network for the manager. setup
 * registers a listener that turns SDK events into AdVidCallback calls and keeps isAdLoaded, which
 * isReady reports; load clears the flag and requests a new ad, and show plays it. setup must run
 * before load, since load and the listener use the unit id and callback that setup stores.
 */
package org.cocos2dx.cpp.ads.video;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdVidAdmob extends AdVideo {
  /**
   * Set only by the loaded callback and cleared by load, close and failure, so isReady stays false
   * from a request until its ad arrives.
   */
  boolean isAdLoaded=false;

  @Override
  void setup(Activity activity, String ad_unitid, AdVidCallback _listener, boolean isTestModeEnabled) {
    listener=_listener;
    unit_id=ad_unitid;
    setAd_info(new AdVidInfo("admob"));
    mRewardedVideoAd= MobileAds.getRewardedVideoAdInstance(activity);
    mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

      @Override
      public void onRewardedVideoAdLoaded() {
        isAdLoaded = true;
        listener.onAdLoaded(AdVidAdmob.this);
      }

      @Override
      public void onRewardedVideoAdOpened() {
      }

      @Override
      public void onRewardedVideoStarted() {
        listener.onAdShown(AdVidAdmob.this);
      }

      @Override
      public void onRewardedVideoAdClosed() {
        isAdLoaded = false;
        listener.onAdClosed(AdVidAdmob.this);
      }

      @Override
      public void onRewarded(RewardItem rewardItem) {
        listener.onAdRewarded(AdVidAdmob.this);
      }

      @Override
      public void onRewardedVideoAdLeftApplication() {

      }

      @Override
      public void onRewardedVideoAdFailedToLoad(int i) {
        isAdLoaded = false;
        // The "load_fail_" prefix plus the SDK error code makes the manager move on to its next
        // network.
        listener.onError(AdVidAdmob.this,"load_fail_"+i);
      }
    });
    isAdLoaded=false;

  }

  @Override
  void onPause(Activity act) {

  }

  @Override
  void onResume(Activity act) {

  }

  @Override
  void onDestroy() {

  }

  @Override
  void load() {
    isAdLoaded=false;
    if(mRewardedVideoAd!=null) {
      listener.onAdRequested(this);
      mRewardedVideoAd.loadAd(unit_id, new AdRequest.Builder().build());
    }
  }

  @Override
  void show() {
      if(mRewardedVideoAd!=null){
          mRewardedVideoAd.show();
      }
  }

  @Override
  boolean isReady() {
    return isAdLoaded;
  }


  private RewardedVideoAd mRewardedVideoAd;
  private String unit_id;
}
