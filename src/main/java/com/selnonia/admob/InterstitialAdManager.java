/*
 * Loads interstitial ads and either shows them at once or keeps one cached for a later call. show
 * and the load callback branch on autoShow: false shows the ad as soon as it is available, true
 * only loads it into mInterstitialAd. After an ad is dismissed or fails to show, the full-screen
 * callback drops it and preloads a replacement. Failed loads are retried up to three times with
 * growing delays, and ad events go to analytics and pingback.
 */
package com.selnonia.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import firebase.FirebaseEventLogger;
import adcallback.AdEventListener;
import logging.Logger;
import pingback.PingbackManager;

public class InterstitialAdManager {
  private static volatile InterstitialAdManager instance = null;
  /**
   * The single cached ad shared by every caller of the singleton. It is set on each successful
   * load and cleared on a failed load and after a show ends or fails.
   */
  private InterstitialAd mInterstitialAd;

  private int retryCount = 0;

  private InterstitialAdManager() {
  }

  /**
   * Each action is recorded as a plain analytics event, again with a cp_ prefix, and as a pingback
   * tagged admob and cp.
   */
  private void logAdEvent(Context context, String action, boolean reportPingback) {
    FirebaseEventLogger.logAdEvent(context, action);
    FirebaseEventLogger.logAdEvent(context, "cp_" + action);
    PingbackManager.getInstance().reportAdsPingback(context, "admob","cp", action);
  }

  public static InterstitialAdManager getInstance() {
    if (instance == null) {
      synchronized (InterstitialAdManager.class) {
        if (instance == null) {
          instance = new InterstitialAdManager();
        }
      }
    }
    return instance;
  }

  private void retryAfterFailure(final Activity activity, final String adId, final AdEventListener listener,final boolean autoShow, LoadAdError loadAdError) {
    // Retry n waits n times ten seconds. retryCount is shared by all loads on this singleton and
    // only incremented, so three retries are made in total.
    if (retryCount >= 3) {
      Log.d("FirebaseManager", "CpAdManager:max retry time to load ad,stop retry!");
      logAdEvent(activity, "onAdFailedToLoad", autoShow);
      return;
    }

    retryCount++;
    Logger.infoAlt("FirebaseManager", "CpAdManager:retry time to load ad:" + retryCount + " times after " + (retryCount * 10L)+" s");
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        loadAdInner(activity, adId, listener, autoShow);
      }
    }, (retryCount * 10000L));
  }

  private void loadAdInner(final Activity activity, final String adId, final AdEventListener listener, final boolean autoShow) {

    Logger.infoAlt("FirebaseManager", "load cp ad inner,preload:" + autoShow);
    AdRequest adRequest = new AdRequest.Builder().build();
    InterstitialAd.load(activity, adId, adRequest, new InterstitialAdLoadCallback() {
      @Override
      public void onAdLoaded(InterstitialAd interstitialAd) {
        mInterstitialAd = interstitialAd;
        logAdEvent(activity, "onAdLoaded", autoShow);
        // With autoShow false, the new ad is shown at once. With autoShow true, it stays cached
        // with no full-screen callback until a later show call attaches one.
        if (!autoShow) {
          attachFullScreenCallback(activity, adId, listener);
          showLoadedAd(activity);
        }
      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("FirebaseManager", "cp ad onAdFailedToLoad:" + loadAdError.getMessage());
        mInterstitialAd = null;
        // The listener hears of every failure, including those that are retried.
        if (listener != null) {
          listener.onAdFailedToLoad();
        }


        retryAfterFailure(activity, adId, listener, autoShow, loadAdError);
      }
    });
  }

  private void attachFullScreenCallback(final Activity activity, final String adId, final AdEventListener listener) {
    if (mInterstitialAd == null) {
      Log.d("FirebaseManager", "setCallback failed for interstitiaAd is null");
      return;
    }
    Log.d("FirebaseManager", "setCallback for FullScreenContentCallback");
    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
      @Override
      public void onAdClicked() {
        logAdEvent(activity, "onAdClicked", false);

        if (listener != null) {
          listener.onAdClicked();
        }
      }

      @Override
      public void onAdDismissedFullScreenContent() {
        logAdEvent(activity, "onAdDismissedFullScreenContent", false);

        if (listener != null) {
          listener.onAdClosed();
        }

        // The used ad is dropped; the replacement is loaded with autoShow true, so it is kept
        // rather than shown straight away.
        mInterstitialAd = null;
        loadAdInner(activity, adId, listener, true);
      }

      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("FirebaseManager", "cp ad onAdFailedToShowFullScreenContent：" + adError.getMessage());
        logAdEvent(activity, "onAdFailedToShowFullScreenContent", false);
        // The same drop and preload run on a failed show, but the listener receives no close
        // callback here.
        mInterstitialAd = null;
        loadAdInner(activity, adId, listener, true);
      }

      @Override
      public void onAdImpression() {
        logAdEvent(activity, "onAdImpression", false);

        if (listener != null) {
          listener.onAdImpression();
        }
      }

      @Override
      public void onAdShowedFullScreenContent() {
        logAdEvent(activity, "onAdShowedFullScreenContent", false);
      }
    });
  }

  private void showLoadedAd(final Activity activity){
    if (mInterstitialAd != null) {
      try {
        // Exceptions from show are printed and dropped, and the ad stays cached.
        mInterstitialAd.show(activity);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * With no cached ad, this loads one and shows it if autoShow is false. With a cached ad and
   * autoShow true, it starts a new load, which replaces the cached ad on success and clears it on
   * failure. With a cached ad and autoShow false, it shows the cached ad.
   */
  public void show(final Activity activity, final String adId, final AdEventListener listener, final boolean autoShow) {
    if (mInterstitialAd == null) {
      Logger.infoAlt("FirebaseManager", "mInterstitialAd is null,load ad");
      loadAdInner(activity, adId, listener, autoShow);
    } else {
      if (autoShow) {
        Logger.infoAlt("FirebaseManager", "interstitialAd is not loaded,load ad");
        loadAdInner(activity, adId, listener, autoShow);
      } else {
        Logger.infoAlt("FirebaseManager", "interstitialAd is loaded,load ad");
        // Attaching here means this call's listener, not the one given at load time, receives the
        // events of the earlier-loaded ad.
        attachFullScreenCallback(activity, adId, listener);
        showLoadedAd(activity);
      }
    }
  }
}
