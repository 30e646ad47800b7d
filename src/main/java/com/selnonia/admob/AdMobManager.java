/*
 * Routes banner, interstitial and rewarded ad requests through one singleton. init records the
 * test flag and the application context, then starts the Mobile Ads SDK. setAdIds keeps the unit
 * ids in memory and in preferences. Each load method first makes sure the SDK is started. It then
 * resolves its unit id from the in-memory config or the stored preferences, swaps in a fixed id in
 * test mode, and passes a non-empty id to the matching per-format manager. setAdIds needs init to
 * have run, because it writes preferences through the stored context.
 */
package com.selnonia.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import prefs.PrefsHelper;
import adconfig.AdConfig;
import adcallback.AdEventListener;
import reward.RewardCallback;
import logging.Logger;

import java.util.Map;

public class AdMobManager {
    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdMobManager instance = null;

    private Context context;
    private boolean initialized = false;
    private boolean testMode = false;
    /**
     * Null until setAdIds runs. While it is null, the load methods read the ids that an earlier
     * setAdIds saved in preferences.
     */
    private AdConfig adConfig;

    /**
     * The flag is set before the asynchronous initialize call. As a result, the repeated calls
     * from init and from each load method start the SDK only once, even before completion arrives.
     */
    private void initializeSdk(final Activity activity) {
        if (!initialized) {
            initialized = true;
            Logger.infoAlt("FirebaseManager", "mobile ads initialize");
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    initialized = true;
                    Map<String, AdapterStatus> statuses = initializationStatus.getAdapterStatusMap();
                    for (String adapterClass : statuses.keySet()) {
                        AdapterStatus status = statuses.get(adapterClass);
                        if (Logger.isEnabled()) {
                            Log.d("FirebaseManager", String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, status.getDescription(), status.getLatency()));
                        }
                    }
                    Logger.info("FirebaseManager", "onInitializationComplete");
                }
            });
        }
    }

    public static AdMobManager getInstance() {
        if (instance == null) {
            synchronized (AdMobManager.class) {
                if (instance == null) {
                    instance = new AdMobManager();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity, boolean isDebug) {
        Logger.infoAlt("FirebaseManager", "init admob sdk,isDebug:" + isDebug);
        testMode = isDebug;
        context = activity.getApplicationContext();
        initializeSdk(activity);
    }

    public void setAdIds(String cpId, String rewardId, String bannerId) {
        adConfig = new AdConfig(cpId, rewardId, bannerId);

        // Persisting the ids lets the load methods recover them when adConfig is null, for example
        // in a new process before setAdIds runs again.
        PrefsHelper.putString(context, "admobCpId", cpId);
        PrefsHelper.putString(context, "admobRewardId", rewardId);
        PrefsHelper.putString(context, "admobBannerId", bannerId);
    }

    public void loadBanner(final Activity activity, LinearLayout bannerLayout, AdEventListener listener) {
        Logger.infoAlt("FirebaseManager", "load admob banner");
        initializeSdk(activity);

        String bannerId;
        if (adConfig == null) {
            bannerId = PrefsHelper.getString(activity, "admobBannerId", "");
        } else {
            bannerId = adConfig.getBannerId();
        }

        // Test mode overrides any configured or stored id with a fixed unit id.
        if (testMode) {
            bannerId = "ca-app-pub-3940256099942544/6300978111";
        }

        Logger.infoAlt("FirebaseManager", "bannerId:" + bannerId);
        // If nothing was configured or stored, the lookup returns the empty default, and the
        // request ends here with an error log.
        if (TextUtils.isEmpty(bannerId)) {
            Logger.error("FirebaseManager", "bannerId exception");
            return;
        }
        BannerAdManager.getInstance().loadBanner(activity, bannerId, bannerLayout, listener);
    }

    public void loadInterstitial(final Activity activity, AdEventListener listener, boolean preload) {
        Logger.infoAlt("FirebaseManager", "load admob cp:" + preload);
        initializeSdk(activity);

        String cpId;
        if (adConfig == null) {
            cpId = PrefsHelper.getString(activity, "admobCpId", "");
        } else {
            cpId = adConfig.getCpId();
        }

        if (testMode) {
            cpId = "ca-app-pub-3940256099942544/1033173712";
        }

        Logger.infoAlt("FirebaseManager", "cpid:" + cpId);
        if (TextUtils.isEmpty(cpId)) {
            Logger.error("FirebaseManager", "cpid exception");
            return;
        }
        // preload is passed as the autoShow argument: true loads the ad and keeps it, false shows
        // it once it is loaded.
        InterstitialAdManager.getInstance().show(activity, cpId, listener, preload);
    }

    /*
     * 加载激励视频广告
     */
    public void loadReward(Activity activity, RewardCallback rewardCallback, boolean autoShow) {
        Logger.infoAlt("FirebaseManager", "load admob reward");
        initializeSdk(activity);

        String rewardId;
        if (adConfig == null) {
            rewardId = PrefsHelper.getString(activity, "admobRewardId", "");
        } else {
            rewardId = adConfig.getRewardId();
        }
        if (testMode) {
            rewardId = "ca-app-pub-3940256099942544/5224354917";
        }
        Logger.infoAlt("FirebaseManager", "rewardId:" + rewardId);
        if (TextUtils.isEmpty(rewardId)) {
            Logger.infoAlt("FirebaseManager", "rewardId exception");
            return;
        }
        RewardAdManager.getInstance().loadRewardAd(activity, rewardId, rewardCallback, autoShow);
    }
}
