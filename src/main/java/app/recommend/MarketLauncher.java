package app.recommend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import admob.EventBase;

/**
 * Google Play 市场启动器。
 */
public abstract class MarketLauncher {

    /** 推荐游戏包名列表 */
    public static final String[] recommendedPackages = new String[]{
            "com.example.doudizhu",
            "com.example.junqi",
            "com.example.videoconvert",
            "com.example.popdog",
            "com.example.crushfruit",
            "com.example.crush",
            "com.example.mahjong",
            "com.example.fivelink",
            "com.example.fruitlink",
            "com.example.idiom",
            "com.example.crazyidiom",
            "com.example.idiommaster",
            "com.example.riddle",
            "com.example.twister",
            "com.example.saying",
            "com.example.likeguess",
            "com.example.star",
            "com.example.guesstv",
            "com.example.lightriddle",
            "com.example.worldspot",
    };

    /**
     * 在 Google Play 应用市场中打开指定应用的详情页。
     */
    public static void openMarket(Context context, String packageName) {
        EventBase.trackEvent(context, "recomPkg_" + packageName);
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets this start an activity from a non-Activity context, which would otherwise
        // be refused.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.vending");
        // If the Play Store app is absent, startActivity throws ActivityNotFoundException, which
        // is only printed here; the event has already been tracked and nothing opens.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
