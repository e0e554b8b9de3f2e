/*
 * Runs a rotation of rewarded video networks: setup builds one wrapper per name in a
 * comma-separated sequence, and all of them share one internal callback. That callback forwards
 * every event to an outer listener and drives loading, moving to the next network after a load or
 * init failure and starting again from the first after a close. nextLoad picks the next network
 * that neither has an ad nor caches by itself, loads it on the UI thread and arms a retry timer.
 * show plays the first ready ad, limited by a gap between shows.
 */
package org.cocos2dx.cpp.ads.video;

import android.app.Activity;
import android.util.Log;

import com.carlospinan.utils.NativeUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.cpp.MyConstants;
import org.cocos2dx.cpp.ads.interstitial.AdIntMgrEventCallback;

public class AdVidManager {
  /**
   * Volatile so that the double-checked locking in sharedInstance never hands out a half-built
   * object.
   */
  private static volatile AdVidManager instance = null;

  private AdVidCallback local_listener=new AdVidCallback() {
    @Override
    public void onAdRequested(AdVideo v) {
      outer_listener.onEvent(v.getAd_info().getName(),"request","");
      MYLOG(v.getAd_info().getName() + "=>onAdRequested");
    }

    @Override
    public void onAdLoaded(AdVideo v) {
      outer_listener.onEvent(v.getAd_info().getName(),"cache","");
      MYLOG(v.getAd_info().getName()+"=>onAdLoaded");

    }

    @Override
    public void onError(AdVideo v, String errString) {
      MYLOG(v.getAd_info().getName()+"=>onError=>"+errString);
      // Only load and init failures advance the rotation; a show failure is only reported.
      if(errString.startsWith("load_fail") || errString.startsWith("init_fail")){
        nextLoad(false);
      }
      outer_listener.onEvent(v.getAd_info().getName(),"error",errString);

    }

    @Override
    public void onAdShown(AdVideo v) {
      MYLOG(v.getAd_info().getName()+"=>onAdShown");
      outer_listener.onEvent(v.getAd_info().getName(),"render","");
    }

    @Override
    public void onAdClicked(AdVideo v) {
      MYLOG(v.getAd_info().getName()+"=>onAdClicked");
      outer_listener.onEvent(v.getAd_info().getName(),"click","");
    }

    @Override
    public void onAdClosed(AdVideo v) {
      MYLOG(v.getAd_info().getName()+"=>onAdClosed");
      outer_listener.onEvent(v.getAd_info().getName(),"close","");
      // -1 makes the next search start at index 0, the first network in the sequence.
      currentIndex=-1;
      nextLoad(true);
    }

    @Override
    public void onAdRewarded(AdVideo v) {
      MYLOG(v.getAd_info().getName()+"=>onAdRewarded");
      // The native game side is told of the reward before the outer listener is.
      NativeUtils.videoAdComplete();
      outer_listener.onEvent(v.getAd_info().getName(),"rewarded","");
    }
  };
  /**
   * Set by setup; nextLoad and show post work to this activity's UI thread, so setup must run
   * before either.
   */
  Activity act =null;


  private AdVidManager() {

  }

  public static AdVidManager sharedInstance() {
    AdVidManager localInstance = instance;
    if (localInstance == null) {
      synchronized (AdVidManager.class) {
        localInstance = instance;
        if (localInstance == null) {
          instance = localInstance = new AdVidManager();
        }
      }
    }
    return localInstance;
  }

  private void MYLOG(String msg) {
    if (MyConstants.bDebugDevice) {
      Log.e(this.getClass().getSimpleName(), msg);
    }
  }

  /**
   * Walks at most once round the list, starting at the index after currIndx and wrapping to 0, and
   * stops at the first ad that is neither ready nor autocaching. Example: with admob, is, mv and
   * currIndx 0 it checks 1 (is, autocaching, skipped) and then 2, returning 2 if mv is not ready.
   * With no match it returns the last index checked, and the runnable in nextLoad then declines to
   * load it.
   */
  private int getNextAdToLoad(int currIndx) {
    MYLOG("getNextAdToLoad currIndx1=" + currIndx);
    for (int i = 0; i < adsList.size(); i++) {
      currIndx++;
      if (currIndx > adsList.size() - 1) {
        currIndx = 0;
      }
      AdVideo currAd = adsList.get(currIndx);
      if (!currAd.isReady() && !currAd.getAd_info().isAutocache()) {
        break;
      }
    }
    MYLOG("getNextAdToLoad currIndx2=" + currIndx);
    return currIndx;
  }

  private int currentIndex = 0;
  private Timer timer;
  /**
   * Called from setup, after each close or load failure, and again by the retry timer; each call
   * advances currentIndex by one search, and bReset is only logged.
   */
  private void nextLoad(boolean bReset) {
    // Nothing is loaded while any manager-driven ad is already ready, or when the sequence named no
    // network this manager knows (as in AdIntManager).
    if(!isReadyNonAutoCaching(false) && !adsList.isEmpty()) {
      currentIndex = getNextAdToLoad(currentIndex);
      // The runnable loads the ad chosen here, even if a close resets currentIndex before it runs.
      final int index = currentIndex;
      MYLOG("nextLoad=>bReset=" + bReset + ",currentIndex=" + currentIndex);
      act.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          {
            AdVideo ad = adsList.get(index);
            // Checked again on the UI thread because the ad may have become ready since the
            // search, or the search may have found no match.
            if (ad != null && !ad.isReady() && !ad.getAd_info().isAutocache()) {
              ad.load();

              lastTimeAdRequested=System.currentTimeMillis();
              // try the next ad after the request gap if nothing is ready by then
              if (timer != null)
                timer.cancel();
              timer = new Timer();
              // The gap is in seconds. Example: 15 schedules the retry after 15000 ms. Each load
              // starts its own Timer thread and cancels the previous load's, so one retry is pending.
              timer.schedule(new TimerTask() {
                @Override
                public void run() {
                  MYLOG("Trying second load");
                  // The retry goes ahead only while no manager-driven ad is ready.
                  if(!isReadyNonAutoCaching(false)){
                    nextLoad(false);
                  }
                }
              }, timeGapBetweeenReqests*1000);
            }
          }
        }
      });

    }
  }

  /**
   * Times are System.currentTimeMillis values; both gaps are in seconds and are set by setup.
   */
  private long lastTimeAdShown=0;
  private long timeGapBetweeenShown=5;
  private long lastTimeAdRequested=0;
  private long timeGapBetweeenReqests=15;

  /**
   * Holds wrappers in sequence order, which sets both the load rotation and which ready ad show
   * picks first.
   */
  private ArrayList<AdVideo> adsList=new ArrayList<AdVideo>();

  private AdIntMgrEventCallback outer_listener;


  public void setup(
          Activity activity,
          String str_ad_seq,
          int _timeGapBetweeenShown,
          int _timeGapBetweeenReqests,
          boolean isTestModeEnabled,
          AdIntMgrEventCallback _listener) {
    act = activity;
    outer_listener=_listener;
    timeGapBetweeenShown=_timeGapBetweeenShown;
    timeGapBetweeenReqests=_timeGapBetweeenReqests;

    // Names match ignoring case; unknown names are skipped, and a repeated name adds a second
    // wrapper for that network.
    String[] parts = str_ad_seq.split(",");

    for(String name : parts){
      if (name.equalsIgnoreCase("zapr")) {
        AdVidZapr a_zapr=new AdVidZapr();
        a_zapr.setup(activity, "00000000-0000-0000-0000-000000000000", local_listener,isTestModeEnabled);
        adsList.add(a_zapr);
      }else  if (name.equalsIgnoreCase("admob")) {
        AdVidAdmob a_admob=new AdVidAdmob();
        a_admob.setup(activity, "ca-app-pub-0000000000000000/0000000000", local_listener,isTestModeEnabled);
        adsList.add(a_admob);
      }else  if (name.equalsIgnoreCase("mv")) {
        AdVidMobvista a_mobvista=new AdVidMobvista();
        a_mobvista.setup(activity, "MOBVISTA_UNIT_ID", local_listener,isTestModeEnabled);
        adsList.add(a_mobvista);
      }else  if (name.equalsIgnoreCase("is")) {
        AdVidIronsrc a_ironsrc=new AdVidIronsrc();
        a_ironsrc.setup(activity, "IRONSOURCE_APP_KEY", local_listener,isTestModeEnabled);
        adsList.add(a_ironsrc);
      }else  if (name.equalsIgnoreCase("pokkt")) {
        AdVidPokkt a_pokkt=new AdVidPokkt();
        a_pokkt.setup(activity, "//#TEST", local_listener,isTestModeEnabled);
        adsList.add(a_pokkt);
      }
    }
    MYLOG(str_ad_seq);
    // As after a close, -1 lets the first search begin at the head of the list.
    currentIndex = -1;
    nextLoad(true);
  }

  /**
   * Only the time since the last show is checked. With a gap of 5, a show at 100000 ms blocks
   * calls until after 105000 ms. Once the gap has passed, this reports show_success and returns
   * true as soon as the play is posted, whether or not the UI thread then finds a ready ad.
   */
  public boolean show() {
    outer_listener.onEvent("", "show_request","");
    boolean isAdShown=false;
    long curr_time = System.currentTimeMillis();
    MYLOG("show:load:diff:"+(curr_time-lastTimeAdRequested)/1000);
    MYLOG("show:diff:"+(curr_time-lastTimeAdShown)/1000);
    if(lastTimeAdShown==0 || (curr_time>lastTimeAdShown+timeGapBetweeenShown*1000)) {
      act.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          {
            // Takes the first ready ad in sequence order, including networks that cache by
            // themselves.
            for (AdVideo currAd : adsList) {
              if (currAd.isReady()) {
                currAd.show();
                break;
              }
            }
          }
        }
      });

      lastTimeAdShown = curr_time;
      isAdShown=true;
      outer_listener.onEvent("", "show_success","");
    }
    MYLOG("show:isAdShown:"+isAdShown);
    return isAdShown;
  }

  /**
   * Once an ad has set the flag it stays true, so this means any non-autocaching ad is ready; an
   * empty list, or one holding only autocaching networks, gives false.
   */
  public boolean isReadyNonAutoCaching(boolean reload){
    boolean ready=false;
    for (AdVideo currAd : adsList) {
      if(!currAd.getAd_info().isAutocache()){
        MYLOG("isReadyNonAutoCaching::"+currAd.getAd_info().getName()+"::"+currAd.isReady());
        if(!ready && !currAd.isReady()){
          ready=false;
        }else{
          ready=true;
        }
      }
    }
    return ready;
  }

  /**
   * Same as isReadyNonAutoCaching but over every network: true if any ad, autocaching or not, is
   * ready.
   */
  public boolean isReady(boolean reload){
    boolean ready=false;
    for (AdVideo currAd : adsList) {
      MYLOG("isReady::"+currAd.getAd_info().getName()+"::"+currAd.isReady());
      if(!ready && !currAd.isReady()){
        ready=false;
      }else{
        ready=true;
      }
    }
    return ready;
  }

  public void onPause(Activity a) {
    for (AdVideo currAd : adsList) {
      currAd.onPause(a);
    }
  }

  public void onResume(Activity a) {
    for (AdVideo currAd : adsList) {
      currAd.onResume(a);
    }
  }

  public void onDestroy() {
    for (AdVideo currAd : adsList) {
      currAd.onDestroy();
    }
  }
}
