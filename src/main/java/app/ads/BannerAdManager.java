/*
 * Wraps AdManager with three fixed ad unit IDs and a static enabled flag. loadAds hands those IDs
 * to AdManager.init, and the show methods then delegate to AdManager, with banners also gated on
 * AdPolicy's remote banner switch.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import admob.AdManager;
import callback.AdListener2;
import logging.Logger;

/**
 * Admob 广告初始化与展示管理。
 * 内部委托给 {@link AdManager} 执行实际的广告加载与展示动作。
 */
public abstract class BannerAdManager {

    /**
     * Starts true and changes only through setBannerEnabled; the show methods in this class do not
     * consult it.
     */
    private static boolean bannerEnabled = true;

    /**
     * 初始化广告并预加载。
     */
    public static void loadAds(Activity activity) {
        AdManager.init(activity, false,
                "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_1",
                "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2",
                "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_3",
                1);
    }

    /** 广告总开关 */
    public static boolean isBannerEnabled() {
        return bannerEnabled;
    }
    public static void setBannerEnabled(boolean enabled) {
        bannerEnabled = enabled;
    }

    /** 展示横幅 */
    public static void showBanner(Activity activity, LinearLayout container) {
        // The container is cleared before the remote check, so when the banner switch is off any
        // earlier banner is removed and the slot stays empty.
        if (container != null) {
            container.removeAllViews();
        }
        if (AdPolicy.isBannerAdOn()) {
            AdManager.showBanner(activity, container);
        } else {
            Logger.infoAlt("AdmobWrapperManager", "online config close ad");
        }
    }

    /** 展示全屏插屏 */
    public static void showInterstitial(Activity activity, boolean forceShow) {
        AdManager.showInterstitial(activity, forceShow);
    }

    /** 通过回调展示广告 */
    public static void showAdWithListener(Activity activity, AdListener2 listener, boolean forceShow) {
        AdManager.showAdWithListener(activity, listener, forceShow);
    }
}
