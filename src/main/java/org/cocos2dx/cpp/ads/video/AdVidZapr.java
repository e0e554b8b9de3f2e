/*
 * Adapts the Zapr video SDK to the AdVideo contract, turning each SDK event into an AdVidCallback
 * call with this wrapper as the ad. The isAdLoaded flag is shared by the SDK callbacks and load.
 * It makes isReady true only from onAdReady until the player closes, an error arrives or a new
 * load starts.
 */
package org.cocos2dx.cpp.ads.video;

import android.app.Activity;

import com.zalteza.zapr.videosdk.ZaprVideoAd;
import com.zalteza.zapr.videosdk.ZaprVideoAdEventListener;
import com.zalteza.zapr.videosdk.net.VideoAdResponse;

/**
 * Wraps the Zapr rewarded video, the video twin of AdIntZapr. The SDK plays and closes the video
 * itself; a video played to its end earns the reward.
 */
public class AdVidZapr extends AdVideo {

  ZaprVideoAd mZaprVideoAd;
  private boolean isAdLoaded = false;

  @Override
  void setup(Activity act, String _unit_id, AdVidCallback _listener, boolean isTestModeEnabled) {
    // The listener is stored before any SDK call, so every callback below has it to report to.
    listener = _listener;
    setAd_info(new AdVidInfo("zapr"));
    mZaprVideoAd = new ZaprVideoAd(act);
    mZaprVideoAd.setTestModeEnabled(isTestModeEnabled);

    mZaprVideoAd.setVideoAdEventListener(new ZaprVideoAdEventListener() {

      @Override
      public void onAdReady(VideoAdResponse response, String cachedLocation) {
        isAdLoaded = true;
        listener.onAdLoaded(AdVidZapr.this);
      }

      @Override
      public void onVideoAdStarted() {
        listener.onAdShown(AdVidZapr.this);
      }

      @Override
      public void onVideoAdClicked() {
        listener.onAdClicked(AdVidZapr.this);
      }

      @Override
      public void onVideoAdFinished() {
        // The reward depends on the video reaching its end; a player closed earlier reports only
        // onAdClosed.
        listener.onAdRewarded(AdVidZapr.this);
      }

      @Override
      public void onVideoPlayerClosed() {
        isAdLoaded = false;
        listener.onAdClosed(AdVidZapr.this);
      }

      @Override
      public void onVideoAdError(int errorCode, String errorMessage) {
        isAdLoaded = false;
        // The code and message are joined into one reason: error 3 with message timeout reports
        // load_fail_3_timeout.
        listener.onError(AdVidZapr.this, "load_fail_" + errorCode + "_" + errorMessage);
      }
    });
    mZaprVideoAd.setAdUnitId(_unit_id);
  }

  void onPause(Activity act) {
  }

  void onResume(Activity act) {
  }

  void onDestroy() {
    // The null check lets a wrapper whose setup never ran still be destroyed.
    if (mZaprVideoAd != null) mZaprVideoAd.destroy();
  }

  void load() {
    // The flag is cleared first, so isReady stays false while the new request is pending;
    // onAdRequested is reported before the SDK is asked.
    isAdLoaded = false;
    if (mZaprVideoAd != null) {
      listener.onAdRequested(this);
      mZaprVideoAd.loadVideoAd();
    }
  }

  void show() {
    // Guards only against setup not having run; it does not consult isAdLoaded.
    if (mZaprVideoAd != null)
      mZaprVideoAd.showVideoAd();
  }

  @Override
  boolean isReady() {
    return isAdLoaded;
  }

}
