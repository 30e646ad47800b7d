/*
 * Sends analytics events through EventBase.trackEvent, with fixed event names for achievement,
 * leaderboard and more-game clicks and a free-form logEvent for any other name; showPromo instead
 * reports a startup through the PingbackManager singleton.
 */
package app.ads;

import android.content.Context;

import admob.EventBase;
import pingback.PingbackManager;

/** 应用内行为埋点数据上报管理器 */
public abstract class GameEventTracker extends EventBase {

    public static void clickAchievement(Context context) {
        EventBase.trackEvent(context, "CLICK_ACHIVEMENT");
    }

    public static void clickLeaderboard(Context context) {
        EventBase.trackEvent(context, "CLICK_LEADBOARD");
    }

    public static void clickMoreGame(Context context) {
        EventBase.trackEvent(context, "CLICK_MORE_GAME");
    }

    /** 自定义事件埋点，委托至父类 admob.EventBase 执行 */
    public static void logEvent(Context context, String event) {
        EventBase.trackEvent(context, event);
    }

    public static void showPromo(Context context) {
        PingbackManager.getInstance().reportStartup(context);
    }
}
