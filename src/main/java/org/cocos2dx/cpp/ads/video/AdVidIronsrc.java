/*
 * Adapts the Supersonic mediation rewarded video SDK, which fetches ads on its own, so its info
 * marks it autocaching and the manager never calls load for it. setup registers a listener and
 * starts the SDK with the app key and the device's Android ID. Readiness is asked of the SDK
 * directly, and pause and resume are forwarded to it. A reward is held until the video closes, so
 * the manager hears "rewarded" and then "closed".
 */
package org.cocos2dx.cpp.ads.video;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import org.cocos2dx.cpp.MyConstants;

public class AdVidIronsrc extends AdVideo {
  boolean isAdLoaded=false;
  // set when a reward arrives, consumed when the video closes
  private Placement mPlacement=null;

  @Override
  void setup(Activity activity, String ad_unitid, AdVidCallback _listener, boolean isTestModeEnabled) {
    listener=_listener;
    setAd_info(new AdVidInfo("ironsrc",true));

    /** Use the device's Android ID as user ID for the Iron Source service **/
    String userId = Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID);
    String appKey = "IRONSOURCE_APP_KEY";


    mSupersonicInstance = SupersonicFactory.getInstance();
    mSupersonicInstance.setRewardedVideoListener(new RewardedVideoListener() {
      @Override
      public void onRewardedVideoInitSuccess() {
        MYLOG("onRewardedVideoInitSuccess");
      }

      @Override
      public void onRewardedVideoInitFail(SupersonicError supersonicError) {
        // An init failure starts with "init_fail", which the manager treats like a load failure
        // and moves to its next network.
        listener.onError(AdVidIronsrc.this,"init_fail_"+supersonicError.getErrorMessage());

      }

      @Override
      public void onRewardedVideoAdOpened() {
        listener.onAdShown(AdVidIronsrc.this);
      }

      @Override
      public void onRewardedVideoAdClosed() {
        // A close reports a reward only after one has arrived, and clearing the placement first
        // keeps a later close without a reward from reporting it again.
        if(mPlacement!=null){
          mPlacement=null;
          listener.onAdRewarded(AdVidIronsrc.this);
        }
        listener.onAdClosed(AdVidIronsrc.this);
      }

      @Override
      public void onVideoAvailabilityChanged(boolean b) {
        // Only a change to available is reported; losing availability raises no event.
        if(b) {
          listener.onAdLoaded(AdVidIronsrc.this);
        }
      }

      @Override
      public void onRewardedVideoAdRewarded(Placement placement) {
        mPlacement=placement;
      }

      @Override
      public void onRewardedVideoShowFail(SupersonicError supersonicError) {
        listener.onError(AdVidIronsrc.this,"show_fail_"+supersonicError.getErrorMessage());
      }
    });

    mSupersonicInstance.initRewardedVideo(activity, appKey, userId);

    isAdLoaded=false;
  }

  private void MYLOG(String _str){
    if(MyConstants.bDebugDevice){
      Log.e(this.getClass().getCanonicalName(),_str);
    }
  }

  @Override
  void onPause(Activity act) {
    if(mSupersonicInstance!=null) {
      mSupersonicInstance.onPause(act);
    }
  }

  @Override
  void onResume(Activity act) {
    if(mSupersonicInstance!=null) {
      mSupersonicInstance.onResume(act);
    }
  }

  @Override
  void onDestroy() {

  }

  @Override
  void load() {
    // Loading is left to the SDK; this only clears the local flag.
    isAdLoaded=false;
  }

  @Override
  void show() {
    if(mSupersonicInstance!=null) {
      mSupersonicInstance.showRewardedVideo();
    }
  }

  @Override
  boolean isReady() {
    return mSupersonicInstance.isRewardedVideoAvailable();
  }

  private Supersonic mSupersonicInstance;

}
