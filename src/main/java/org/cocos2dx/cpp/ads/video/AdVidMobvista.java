/*
 * Adapts the Mobvista rewarded video handler as a manager-driven network. Its info is not
 * autocaching, so the manager calls load, and isAdLoaded follows the handler's load, show and
 * close events for isReady. setup builds the handler for a fixed unit string and registers the
 * listener; show plays with a fixed reward string.
 */
package org.cocos2dx.cpp.ads.video;

import android.app.Activity;

import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.RewardVideoListener;

public class AdVidMobvista extends AdVideo {
  boolean isAdLoaded = false;


  @Override
  void setup(Activity activity, String ad_unitid, AdVidCallback _listener, boolean isTestModeEnabled) {
    listener = _listener;
    setAd_info(new AdVidInfo("mobvista"));
    // The handler is built with this literal, not the ad_unitid argument.
    mMvRewardVideoHandler = new MVRewardVideoHandler(activity, "MOBVISTA_UNIT_ID");
    mMvRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

              /**
              * 主动请求广告成功，会收到此回调：
      */
              @Override
              public void onVideoLoadSuccess() {
                isAdLoaded = true;
                listener.onAdLoaded(AdVidMobvista.this);
              }

              /**
              * 主动请求广告失败，会收到此回调：
      */
              @Override
              public void onVideoLoadFail() {
                isAdLoaded = false;
                // "load_fail" with no suffix still matches the manager's prefix check, so a failed
                // load moves the rotation on.
                listener.onError(AdVidMobvista.this, "load_fail");
              }

              /**
              * 广告展示回调:
      */
              @Override
              public void onAdShow() {
                listener.onAdShown(AdVidMobvista.this);
              }

              /**
              * 广告关闭回调：
      */
              @Override
              public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                isAdLoaded = false;
                // Close is reported before the reward here, so the manager has already reset its
                // rotation and started the next load by the time it hears of the reward.
                listener.onAdClosed(AdVidMobvista.this);
                // Only a fully watched video earns the reward; rewardName and rewardAmount are not
                // passed on.
                if (isCompleteView) {
                  listener.onAdRewarded(AdVidMobvista.this);
                }
              }

              /**
              * 广告播放失败回调:
      */
              @Override
              public void onShowFail(String message) {
                isAdLoaded = false;
                // A show failure clears the flag but does not advance the manager's rotation,
                // which acts only on load and init failures.
                listener.onError(AdVidMobvista.this, "show_fail_" + message);
              }

              /**
              * 广告点击回调:
      */
              @Override
              public void onVideoAdClicked(String campaignid) {
                listener.onAdClicked(AdVidMobvista.this);
              }

            }

    );
    isAdLoaded = false;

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
    isAdLoaded = false;
    if(mMvRewardVideoHandler!=null) {
      listener.onAdRequested(this);
      mMvRewardVideoHandler.load();
    }
  }

  @Override
  void show() {
    if(mMvRewardVideoHandler!=null) {
      mMvRewardVideoHandler.show("MOBVISTA_REWARD_ID");
    }
  }

  @Override
  boolean isReady() {
    return isAdLoaded;
  }


  private MVRewardVideoHandler mMvRewardVideoHandler;
}
