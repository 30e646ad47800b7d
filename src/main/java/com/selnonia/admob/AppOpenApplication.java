/*
 * Shows an app open ad when the process returns to the foreground. Subclasses supply the ad unit
 * id, an on/off switch and an ad lifetime in hours. onCreate registers for activity and process
 * lifecycle events and creates the inner OpenAdManager. Activity starts record the activity to
 * show on, and the process ON_START event calls showAdIfAvailable. That either shows a cached,
 * unexpired ad or, when none is ready, loads one for a later foreground. Failed loads retry up to
 * three times with growing delays, and each ad event goes to analytics and pingback.
 */
package com.selnonia.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import firebase.FirebaseEventLogger;
import logging.Logger;
import pingback.PingbackManager;

import java.util.Date;

/**
 * A subclass that overrides onCreate must call super.onCreate. Otherwise openAdManager stays null:
 * showAdIfAvailable does nothing, and onActivityStarted dereferences it.
 */
public abstract class AppOpenApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private Activity currentActivity;

    /**
     * Each action is recorded in analytics twice, once plain and once with an open_ prefix, and
     * once as a pingback tagged admob and open.
     */
    private void logAdEvent(Context context, String action, boolean reportPingback) {
        FirebaseEventLogger.logAdEvent(context, action);
        FirebaseEventLogger.logAdEvent(context, "open_" + action);
        PingbackManager.getInstance().reportAdsPingback(context, "admob", "open", action);
    }

    private OpenAdManager openAdManager;

    public abstract String getAdUnitId();

    public abstract boolean isAppOpenEnabled();

    public abstract long getExpireHours();

    public interface AdCallback {
        public void onAdDone();
    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        if (openAdManager == null) {
            return;
        }
        // The callback is empty here. showAd still invokes it when no ad is ready and when an ad
        // closes. currentActivity is the last activity started while no ad was showing.
        openAdManager.showAd(currentActivity, new AdCallback() {
            @Override
            public void onAdDone() {
            }
        });
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.i("FirebaseManager", "onActivityCreated:" + activity.getComponentName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.i("FirebaseManager", "onActivityStarted：" + activity.getComponentName());

        // Keep the current activity unless an ad is showing.
        if (!openAdManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Default constructor
     */
    public AppOpenApplication() {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        this.registerActivityLifecycleCallbacks(this);

        // The initialization callback is empty, and loadAd does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Process-level ON_START arrives when the app as a whole comes to the foreground, not on
        // every activity start. It is routed to onMoveToForeground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Created last, but still before any activity starts, because Application.onCreate runs
        // first. onActivityStarted needs it to be non-null.
        openAdManager = new OpenAdManager();
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to
     * foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        if (isAppOpenEnabled()) {
            // Show the ad (if available) when the app moves to foreground.
            showAdIfAvailable();
        }
    }

    /**
     * Inner class that loads and shows app open ads.
     */
    class OpenAdManager {

        private AppOpenAd appOpenAd = null;
        private boolean isLoading = false;
        public boolean isShowing = false;

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an
         * expired ad.
         */
        private long loadTime = 0;

        /**
         * Shared by all loads of this manager and only ever incremented. Three retries therefore
         * run in total, not three per load.
         */
        private int retryCount = 0;

        private void scheduleRetry(final Context context, LoadAdError loadAdError) {
            // Retry n waits n times ten seconds, so 10 s, then 20 s, then 30 s. The failure after
            // the third retry is recorded as onAdFailedToLoad, and loading stops.
            if (retryCount >= 3) {
                Log.d("FirebaseManager", "OpenAdManager:max retry time to load ad,stop retry!");
                logAdEvent(context, "onAdFailedToLoad", false);
                return;
            }

            retryCount++;
            Logger.infoAlt("FirebaseManager", "OpenAdManager:retry time to load ad:" + retryCount + " times after " + (retryCount * 10L) + " s");
            // new Handler() binds to the calling thread's Looper, so the retry runs on the thread
            // that received the failure callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd(context);
                }
            }, (retryCount * 10000L));
        }

        /**
         * Constructor.
         */
        public OpenAdManager() {
        }

        private boolean isTimeValid() {

            long now = new Date().getTime();
            long passTime = now - loadTime;

            Log.i("FirebaseManager", "timepassed:" + (getExpireHours() * 3600000 - passTime) * 1.0 / 3600000);
            // Example with getExpireHours() of 4: the limit is 14,400,000 ms. An ad loaded 3 hours
            // ago (10,800,000 ms) is valid, and the log above prints 1.0 hours remaining.
            return (passTime < (getExpireHours() * 3600000));
        }

        /**
         * Check if ad exists and can be shown.
         */
        public boolean isAdAvailable() {
            boolean isAdReady = appOpenAd != null;
            boolean isTimeReady = isTimeValid();

            Log.i("FirebaseManager", "isAdReady:" + isAdReady + ",isTimeReady:" + isTimeReady);
            // An ad past its lifetime counts as unavailable even though appOpenAd still holds it.
            // The next loadAd replaces it.
            return isAdReady && isTimeReady;


        }

        /**
         * Load an ad.
         *
         * @param context the context of the activity that loads the ad
         */
        public void loadAd(final Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable())
                return;

            // Set before the asynchronous load, so a loadAd call made in the meantime returns
            // early. An expired cached ad does not block loading.
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, getAdUnitId(), request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            logAdEvent(context, "onAdLoaded", false);
                            appOpenAd = ad;
                            isLoading = false;
                            // The lifetime clock starts when the ad is loaded, not when it is
                            // shown.
                            loadTime = (new Date()).getTime();
                        }


                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d("FirebaseManager", "open ad onAdFailedToLoad:" + loadAdError.getMessage());
                            // Cleared before scheduling, so the delayed loadAd is not turned away
                            // by the isLoading check.
                            isLoading = false;

                            scheduleRetry(context, loadAdError);
                        }
                    });
        }

        /**
         * Shows the ad if one isn't already showing.
         */
        public void showAd(final Activity activity, final AdCallback callback) {
            // Show the ad if one isn't already showing.
            Log.i("FirebaseManager", "showAdIfAvailable");
            if (isShowing) {
                Log.d("FirebaseManager", "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the
            // ad.
            if (!isAdAvailable()) {
                Log.d("FirebaseManager", "The app open ad is not ready yet.");
                // With no ready ad, the callback runs at once and a load starts. This foreground
                // shows nothing, and a later one can show the fetched ad.
                callback.onAdDone();
                loadAd(activity);
                return;
            }

            // The callback is attached before show, so a dismissal or a failed show clears the ad,
            // resets isShowing and fetches the next ad.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            logAdEvent(activity, "onAdDismissedFullScreenContent", false);
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowing = false;

                            callback.onAdDone();

                            loadAd(activity);
                        }


                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            logAdEvent(activity, "onAdFailedToShowFullScreenContent", false);
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowing = false;

                            callback.onAdDone();

                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            logAdEvent(activity, "onAdShowedFullScreenContent", false);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            logAdEvent(activity, "onAdClicked", false);
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            logAdEvent(activity, "onAdImpression", false);
                        }

                    });
            // Set before show, so an activity started while the ad is up does not replace
            // currentActivity, and a repeated foreground event returns early.
            isShowing = true;
            appOpenAd.show(activity);
        }
    }

}
