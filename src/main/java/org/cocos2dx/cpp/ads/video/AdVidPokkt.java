/*
 * Adapts the Pokkt SDK's video ads as a manager-driven network. setup sets the app id, key and
 * device Android ID and builds a skippable ad config, then registers a delegate and starts
 * initialisation. The delegate updates isAdLoaded and forwards events. Because initialisation
 * finishes later, a load asked for before then only sets a flag, and the delegate runs that load
 * once init succeeds.
 */
package org.cocos2dx.cpp.ads.video;

import android.app.Activity;
import android.provider.Settings;

import com.app.pokktsdk.AdConfig;
import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.PokktManager;
import com.app.pokktsdk.delegates.AdCampaignDelegate;
import com.app.pokktsdk.enums.PokktIntegrationType;
import com.carlospinan.utils.UtilActivity;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.MyConstants;

public class AdVidPokkt extends AdVideo {
  boolean isAdLoaded = false;

  @Override
  void setup(Activity activity, String ad_unitid, AdVidCallback _listener, boolean isTestModeEnabled) {
    bLoadOnIntialized = false;
    listener = _listener;
    setAd_info(new AdVidInfo("pokkt", false));

    /** Use the device's Android ID as user ID for the Pokkt service **/
    String userId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

    pokktConfig.setApplicationId(MyConstants.GET_MY_POKKT_APP_ID());
    pokktConfig.setSecurityKey(MyConstants.GET_MY_POKKT_SEC_KEY());
    pokktConfig.setIntegrationType(PokktIntegrationType.INTEGRATION_TYPE_VIDEO_ONLY);
    pokktConfig.setThirdPartyUserId(userId);
    PokktManager.setDebug(activity, isTestModeEnabled);

    // The same config object is passed to both cacheAd and showAd.
    config = new AdConfig("screen", true);
    config.setShouldAllowSkip(true);
    config.setDefaultSkipTime(10);
    config.setBackButtonDisabled(false);
    config.setShouldSkipConfirm(false);
    PokktManager.setAdDelegate(new AdCampaignDelegate() {

      @Override
      public void onPokktInitialised(boolean b) {
        // Example: load called before init sets bLoadOnIntialized; when this reports success the
        // flag is cleared and load runs again, now requesting the ad. A failed init leaves
        // isInitialized false, so later loads only set the flag again.
        isAdLoaded=false;
        if(b){
          isInitialized=true;
          if (bLoadOnIntialized) {
            bLoadOnIntialized=false;
            load();
          }
        }
      }

      @Override
      public void onAdCachingCompleted(AdConfig adConfig, float v) {
        isAdLoaded=true;
        listener.onAdLoaded(AdVidPokkt.this);
      }

      @Override
      public void onAdCachingFailed(AdConfig adConfig, String s) {
        isAdLoaded=false;
        listener.onError(AdVidPokkt.this,"load_fail_"+s);
      }

      @Override
      public void onAdAvailabilityStatus(AdConfig adConfig, boolean b) {

      }

      @Override
      public void onAdDisplayed(AdConfig adConfig) {
        listener.onAdShown(AdVidPokkt.this);
      }

      @Override
      public void onAdCompleted(AdConfig adConfig) {

      }

      @Override
      public void onAdSkipped(AdConfig adConfig) {
        // A skip is reported to the manager as a close, which restarts its rotation, but
        // isAdLoaded is left as it was.
        listener.onAdClosed(AdVidPokkt.this);
      }

      @Override
      public void onAdClosed(AdConfig adConfig, boolean b) {
        isAdLoaded=false;
        listener.onAdClosed(AdVidPokkt.this);
      }

      @Override
      public void onAdGratified(AdConfig adConfig, float v) {
        // The reward comes from this gratification event; onAdCompleted raises nothing.
        listener.onAdRewarded(AdVidPokkt.this);
      }
    });


    // Init and caching use AppActivity's instance rather than the activity passed to setup; show
    // uses UtilActivity's.
    PokktManager.initPokkt(AppActivity.getInstance(),pokktConfig);

    isAdLoaded = false;
  }

  AdConfig config;
  boolean isInitialized = false;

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
    // No request event is sent until init succeeds, so the manager sees "request" only when
    // caching really starts.
    if(isInitialized) {
      listener.onAdRequested(this);
      PokktManager.cacheAd(AppActivity.getInstance(), config);
    }else{
      bLoadOnIntialized = true;
    }
  }

  @Override
  void show() {
    PokktManager.showAd(UtilActivity.getInstance(), config);
  }

  @Override
  boolean isReady() {
    return isAdLoaded;
  }

  private PokktConfig pokktConfig=new PokktConfig();
  private boolean bLoadOnIntialized=false;
}
