/*
 * Reads and writes game progress in preferences through PrefsHelper under fixed keys: current and
 * total level, gold, launch count, and first-launch, sound and leaderboard flags. setCurLevel
 * clamps to the stored total, the gold and launch methods read the old value and write the new
 * one, and getDataFileName chooses the data file by region while also saving that region in a
 * static field.
 */
package app.progress;

import android.content.Context;

import com.selnonia.toolkit.utils.RegionUtil;
import prefs.PrefsHelper;

/**
 * 游戏数据持久化管理器，通过 PrefsHelper 读写本地存储。
 */
public abstract class GameStorage {

    /**
     * Stays -1 until getDataFileName runs; afterwards it holds the last region type that
     * RegionUtil returned.
     */
    public static int regionType = -1;


    public static int getCurLevel(Context context) {
        return PrefsHelper.getInt(context, "SP_KEY_CUR_LEVEL", 1);
    }

    public static int getGold(Context context) {
        return PrefsHelper.getInt(context, "SP_KEY_GOLD", 0);
    }

    public static int getLaunchTime(Context context) {
        return PrefsHelper.getInt(context, "LAUNCH_TIME", 0);
    }

    /**
     * 获取游戏数据文件名
     */
    public static String getDataFileName(Context context) {
        regionType = RegionUtil.getRegionType(context);
        // Only region type 2 selects the _tw data file; every other value uses idiom_data.
        return regionType != 2 ? "idiom_data" : "idiom_data_tw";
    }

    public static int getTotalLevel(Context context) {
        return PrefsHelper.getInt(context, "SP_KEY_TOTAL_LEVEL", 0);
    }

    public static boolean isFirstLaunch(Context context) {
        return PrefsHelper.getBoolean(context, "FIRST_LAUNCH", false);
    }

    /**
     * 榜单是否被取消
     */
    public static boolean isLeaderboardCancelled(Context context) {
        return PrefsHelper.getBoolean(context, "LEADBOARD_CANCEL", false);
    }

    /**
     * 音效是否开启
     */
    public static boolean isSoundOn(Context context) {
        return PrefsHelper.getBoolean(context, "SOUND_ON", true);
    }

    /**
     * 标记为首次启动
     */
    public static void markFirstLaunch(Context context) {
        PrefsHelper.putBoolean(context, "FIRST_LAUNCH", true);
    }


    public static int addGold(Context context, int amount) {
        // Example: gold 7 plus amount 10 stores and returns 17; a negative amount lowers the
        // balance.
        int newGold = getGold(context) + amount;
        PrefsHelper.storeInt(context, "SP_KEY_GOLD", newGold, true);
        return newGold;
    }

    /**
     * 首次启动时发放初始金币
     */
    public static void grantStartingGold(Context context) {
        // FIRST_LAUNCH reads true only after this grant has been marked, so the 10 gold is added
        // once for a given set of preferences.
        if (!isFirstLaunch(context)) {
            addGold(context, 10);
            markFirstLaunch(context);
        }
    }

    /**
     * 设置当前关卡，若超过总关卡数则使用总关卡数。
     */
    public static void setCurLevel(Context context, int level) {
        int totalLevel = getTotalLevel(context);
        int targetLevel = level;
        // Example: with total 100, level 120 stores 100, and because the test is >=, level 100
        // also stores 100; while the total is still its default 0, every level stores 0.
        if (level >= totalLevel) {
            targetLevel = totalLevel;
        }
        PrefsHelper.putInt(context, "SP_KEY_CUR_LEVEL", targetLevel);
    }

    public static void incrementLaunchTime(Context context) {
        // Counts from a default of 0, so the first call stores 1.
        PrefsHelper.storeInt(context, "LAUNCH_TIME", getLaunchTime(context) + 1, true);
    }

    public static void setTotalLevel(Context context, int totalLevel) {
        PrefsHelper.putInt(context, "SP_KEY_TOTAL_LEVEL", totalLevel);
    }

    /**
     * 设置排行榜取消状态
     */
    public static void setLeaderboardCancelled(Context context, boolean cancelled) {
        PrefsHelper.storeBoolean(context, "LEADBOARD_CANCEL", cancelled, true);
    }

    /**
     * 设置音效开关状态
     */
    public static void setSoundOn(Context context, boolean on) {
        PrefsHelper.storeBoolean(context, "SOUND_ON", on, true);
    }

    public static void subtractGold(Context context, int amount) {
        // No floor is applied: gold 3 minus 5 stores -2.
        int newGold = getGold(context) - amount;
        PrefsHelper.storeInt(context, "SP_KEY_GOLD", newGold, true);
    }
}
