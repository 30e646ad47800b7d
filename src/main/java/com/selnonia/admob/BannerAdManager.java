/*
 * Loads a standard-size banner into a caller's LinearLayout and retries failed loads. loadBanner
 * builds a new AdView for the given unit id, adds it to the layout and starts the request. Its
 * AdListener forwards clicks, closes, impressions and failures to the optional AdEventListener and
 * records events in analytics and pingback. On failure the view is removed and destroyed, and
 * retryLoad schedules a fresh loadBanner call after a growing delay.
 */
package com.selnonia.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import firebase.FirebaseEventLogger;
import adcallback.AdEventListener;
import logging.Logger;
import pingback.PingbackManager;

public class BannerAdManager {

    private static volatile BannerAdManager instance = null;

    /**
     * Shared by every banner on the singleton and only incremented, so three retries are made in
     * total across all loadBanner calls.
     */
    private int retryCount = 0;

    private BannerAdManager() {

    }

    private void trackEvent(Context context, String event) {
        FirebaseEventLogger.logAdEvent(context, event);
        FirebaseEventLogger.logAdEvent(context, "banner_" + event);
        PingbackManager.getInstance().reportAdsPingback(context, "admob", "banner", event);
    }

    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    private void retryLoad(final Activity activity, final String adId, final LinearLayout banner,
                           final AdEventListener listener, LoadAdError loadAdError) {
        // Retry n is posted n times ten seconds later: 10, 20, then 30 seconds. Analytics records
        // onAdFailedToLoad only here, after retries run out, while the listener hears of every
        // failure.
        if (retryCount >= 3) {
            Log.d("FirebaseManager", "BannerAdManager:max retry time to load ad,stop retry!");
            trackEvent(activity, "onAdFailedToLoad");
            return;
        }

        retryCount++;
        Logger.infoAlt("FirebaseManager", "BannerAdManager:retry time to load ad:" + retryCount + " times after " + (retryCount * 10L)+" s");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(activity, adId, banner, listener);
            }
        }, (retryCount * 10000L));
    }

    public void loadBanner(final Activity activity, final String adId, final LinearLayout banner, final AdEventListener listener) {
        // Every call creates and attaches a new view. Calling again on the same layout adds
        // another banner next to any earlier one.
        BaseAdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adId);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                trackEvent(activity, "onAdClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                trackEvent(activity, "onAdClosed");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                if (loadAdError != null) {
                    Log.i("FirebaseManager", "onAdFailedToLoad:" + loadAdError.toString());
                }

                if (listener != null) {
                    listener.onAdFailedToLoad();
                }

                // The failed view leaves the layout; a retry adds a new one.
                banner.removeView(adView);
                adView.destroy();
                retryLoad(activity, adId, banner, listener, loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                trackEvent(activity, "onAdImpression");
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                trackEvent(activity, "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                trackEvent(activity, "onAdOpened");
            }

        };
        adView.setAdListener(adListener);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The view is attached before the request, so onAdFailedToLoad can remove it from this
        // layout.
        banner.addView(adView);
        try {
            // Exceptions thrown by loadAd are printed and dropped, with no retry. Only failures
            // reported through onAdFailedToLoad are retried.
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
