/*
 * Turns remote config values into ad and feature decisions: a level threshold test, an
 * interstitial interval test against the stored current level, and a banner switch. Each call
 * reads the value afresh with a string default, so a missing key falls back to that default.
 */
package app.ads;

import android.app.Activity;

import firebase.RemoteConfigManager;
import app.progress.GameStorage;
import util.IntParser;

/** 广告投放策略 / 进阶功能开关控制器 */
public abstract class AdPolicy {

    /** 给定关卡是否已达到在线配置 "pass_level" 的关卡 */
    public static boolean reachedPassLevel(int level) {
        String onlineConfig = RemoteConfigManager.getConfigValueOrDefault("pass_level", "1");
        return level >= IntParser.parse(onlineConfig);
    }

    public static boolean disableAutoLogin() {
        RemoteConfigManager.getConfigValueOrDefault("auto_login", "1");
        return false;
    }

    /**
     * 判断当前是否应该展示插屏广告。
     * 根据当前关卡和在线配置的间隔决定：
     *   间隔为 0 时不展示；若 curLevel % insLevel == 0 则允许展示，否则不展示。
     */
    public static boolean shouldShowCpAd(Activity activity) {
        int curLevel = GameStorage.getCurLevel(activity);
        String onlineConfig = RemoteConfigManager.getConfigValueOrDefault("cp_ad_level", "10");
        int insLevel = IntParser.parse(onlineConfig);
        logging.Logger.infoAlt("FirebaseManager", "curLevel:" + curLevel + ",onlineLevel:" + insLevel);
        // A zero interval is caught first because the modulo below would throw ArithmeticException
        // on division by zero.
        if (insLevel == 0) {
            return false;
        }
        // Example: interval 10 allows levels 10, 20 and 30, while level 15 gives 15 % 10 = 5, so
        // no ad is shown.
        return curLevel % insLevel == 0;
    }

    /**
     * 在线配置的 "banner_ad" 值是否等于 "1"。
     */
    public static boolean isBannerAdOn() {
        String value = RemoteConfigManager.getConfigValueOrDefault("banner_ad", "1");
        return "1".equals(value);
    }
}
