/*
 * Loads rewarded ads through the Google Mobile Ads SDK, keeps at most one unshown ad in a static
 * field, and shows it when a caller asks for a reward. loadRewardAd is the public entry point. In
 * preload mode it starts a background load that retries with growing delays. Otherwise it shows
 * the cached ad, or loads one and shows it as soon as it arrives. Every load, show and full-screen
 * event goes through logEvent to Firebase and the pingback service. Once a reward is earned, the
 * caller's RewardCallback runs and the next ad is preloaded.
 */
package com.selnonia.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import firebase.FirebaseEventLogger;
import logging.Logger;
import pingback.PingbackManager;
import reward.RewardCallback;

public class RewardAdManager {
    /**
     * Cached ad that has not been shown yet. It is static, while rewardLoaded is an instance
     * field, so the singleton is what keeps the two in step.
     */
    private static RewardedAd rewardedAd;
    /**
     * True only after a successful load; both failure paths and a show reset it to false and clear
     * rewardedAd at the same time.
     */
    private boolean rewardLoaded;

    private int retryCount = 0;

    private RewardAdManager() {
    }

    /**
     * Each event is sent twice to Firebase, for example "onAdLoaded" and "reward_onAdLoaded", then
     * once to the pingback service tagged as an admob reward ad; isPreload does not change what is
     * sent.
     */
    private void logEvent(Context context, String event, boolean isPreload) {
        FirebaseEventLogger.logAdEvent(context, event);
        FirebaseEventLogger.logAdEvent(context, "reward_" + event);
        PingbackManager.getInstance().reportAdsPingback(context, "admob", "reward", event);
    }

    private static volatile RewardAdManager instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, the inner
     * check stops two threads that both saw null from each building one, and volatile publishes
     * the fully built object.
     */
    public static RewardAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike preloadAd, a failed load here is not retried: the cache is cleared, nothing is shown
     * and the caller's callback is never called.
     */
    private void loadAndShowAd(Activity activity, String id, RewardCallback rewardCallback, boolean showAd) {
        Log.i("FirebaseManager", "loadAndShowAd:" + showAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, id,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        logEvent(activity, "onAdLoaded", showAd);
                        rewardedAd = ad;
                        rewardLoaded = true;
                        // The logging callback is attached before show() so that this ad's show,
                        // impression, click and dismissal events are all recorded.
                        if (showAd) {
                            setFullScreenCallback(activity, rewardedAd);
                            showRewardAd(activity, id, rewardCallback);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        logEvent(activity, "onAdFailedToLoad", showAd);
                        rewardLoaded = false;
                        rewardedAd = null;
                    }
                });
    }

    /**
     * Background load that never shows; on success it replaces the cached ad, and on failure
     * scheduleRetry calls this method again after a delay.
     */
    private void preloadAd(Activity activity, String id) {
        RewardedAd.load(activity, id,
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        logEvent(activity, "onAdLoaded", true);
                        rewardedAd = ad;
                        rewardLoaded = true;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        rewardedAd = null;
                        rewardLoaded = false;
                        scheduleRetry(activity, id, loadAdError);
                    }
                });
    }

    /**
     * Linear backoff: the nth retry waits n*10 seconds, so the three allowed retries start after
     * 10, 20 and 30 s. Only the failure that arrives with retryCount already at 3 logs
     * onAdFailedToLoad; earlier failures are not reported.
     */
    private void scheduleRetry(Activity activity, String id, @NonNull LoadAdError loadAdError) {
        //failed to load,try again later
        int maxRetryTime = 3;
        if (retryCount >= maxRetryTime) {
            logEvent(activity, "onAdFailedToLoad", true);
            Log.d("FirebaseManager", "RewardAdManager:max retry time to load ad,stop retry!");
            return;
        }

        retryCount++;
        //use linear backoff algorithm
        int retryTime = retryCount * 10;
        Logger.infoAlt("FirebaseManager", "RewardAdManager:retry time to load ad:" + retryCount + " times after " + retryTime + " s");
        // The no-argument Handler posts to the Looper of the thread running this load callback;
        // seconds become milliseconds, e.g. 20 gives 20000.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                preloadAd(activity, id);
            }
        }, retryTime * 1000);
    }

    private void setFullScreenCallback(Activity activity, RewardedAd ad) {
        if (ad == null) {
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                logEvent(activity, "onAdClicked", false);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                logEvent(activity, "onAdDismissedFullScreenContent", false);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.e("FirebaseManager", "onAdFailedToShowFullScreenContent:" + adError.getMessage());
                logEvent(activity, "onAdFailedToShowFullScreenContent", false);
            }

            @Override
            public void onAdImpression() {
                logEvent(activity, "onAdImpression", false);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                logEvent(activity, "onAdShowedFullScreenContent", false);
            }
        });
    }

    /**
     * Does nothing when no ad is cached. The caller's callback runs only from the earned-reward
     * listener, never from the full-screen callbacks.
     */
    private void showRewardAd(Activity activity, String id, RewardCallback callback) {
        if (rewardedAd == null) {
            return;
        }
        logEvent(activity, "showRewardAd", false);
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                if (callback != null) {
                    callback.onRewardEarned();
                }
                logEvent(activity, "onUserEarnedReward", false);
                // The next ad is loaded through preloadAd, so that load also retries if it fails.
                preloadAd(activity, id);
            }
        });
        // A shown ad can't be shown again, so the next request loads a new one.
        rewardedAd = null;
        rewardLoaded = false;
    }

    /**
     * With preload true, preloadAd always runs, even over a cached ad, and callback is ignored.
     * With preload false, a loaded cached ad is shown at once, otherwise one is loaded and then
     * shown. Example: a first call with preload false and nothing cached shows only after the
     * network load; an earlier preload call lets the same request show immediately.
     */
    public void loadRewardAd(Activity activity, String id, RewardCallback callback, boolean preload) {
        Logger.infoAlt("FirebaseManager", "load reward ad,preload:" + preload);
        if (rewardedAd == null) {
            if (preload) {
                Logger.infoAlt("FirebaseManager", "preload mode,mRewardedAd is null,load reward");
                preloadAd(activity, id);
            } else {
                Logger.infoAlt("FirebaseManager", "mRewardedAd is null,load and show reward");
                loadAndShowAd(activity, id, callback, true);
            }
        } else {
            if (preload) {
                Logger.infoAlt("FirebaseManager", "preload mode,mRewardedAd is not null,load reward");
                preloadAd(activity, id);
            } else {
                if (rewardLoaded) {
                    Logger.infoAlt("FirebaseManager", "mRewardedAd is loaded,show reward ad");
                    // The logging callback is attached here because preloadAd stores the ad
                    // without one.
                    setFullScreenCallback(activity, rewardedAd);
                    showRewardAd(activity, id, callback);
                } else {
                    Logger.infoAlt("FirebaseManager", "mRewardedAd is not loaded,load and show reward");
                    loadAndShowAd(activity, id, callback, true);
                }
            }
        }
    }
}
