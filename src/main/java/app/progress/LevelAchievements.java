/*
 * Maps level milestones to achievement string resources through two parallel arrays and reports
 * them to LeaderboardManager. reportAchievement unlocks only the achievement whose threshold
 * equals the level, while unlockPrevious unlocks every threshold at or below the level, skipping
 * achievements already recorded in preferences under their id string. Both lookups first check
 * that the arrays have equal length.
 */
package app.progress;

import android.content.Context;

import app.leaderboard.LeaderboardManager;
import prefs.PrefsHelper;

import com.torveren.idiom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 成就奖励管理器。
 */
public abstract class LevelAchievements {

    /**
     * 关卡阈值列表
     */
    public static int[] levelThresholds = new int[]{5, 10, 20, 30, 50, 100, 150, 200, 250, 300, 350, 400, 500, 600, 710};

    /**
     * 与关卡阈值一一对应的成就 ID 列表
     */
    public static int[] achievementIds = new int[]{
            R.string.achievement,
            R.string.achievement_2,
            R.string.achievement_3,
            R.string.achievement_4,
            R.string.achievement_5,
            R.string.achievement_6,
            R.string.achievement_7,
            R.string.achievement_8,
            R.string.achievement_9,
            R.string.achievement_10,
            R.string.achievement_11,
            R.string.achievement_12,
            R.string.achievement_13,
            R.string.achievement_14,
            R.string.achievement_15
    };


    public static int getAchievementForLevel(int level) {
        // Throws before searching if the lengths differ, which the public, non-final arrays allow.
        if (levelThresholds.length != achievementIds.length) {
            throw new RuntimeException("level and achievement not match");
        }

        for (int i = 0; i < levelThresholds.length; ++i) {
            int levelNum = levelThresholds[i];
            // Exact match only: level 10 gives the second id, and level 11 falls through to -1.
            if (levelNum == level) {
                return achievementIds[i];
            }
        }
        return -1;
    }

    public static List<Integer> getUnlockedAchievements(int level) {
        if (levelThresholds.length != achievementIds.length) {
            throw new RuntimeException("level and achievement not match");
        }

        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < levelThresholds.length; ++i) {
            int levelNum = levelThresholds[i];
            // Example: level 25 collects the ids for 5, 10 and 20, and level 4 gives an empty
            // list.
            if (levelNum <= level) {
                list.add(achievementIds[i]);
            }
        }
        return list;
    }

    /**
     * 上报指定的成就
     */
    public static void reportAchievement(Context context, int level) {
        int achievementId = getAchievementForLevel(level);
        // -1 means the level is not a milestone, so nothing is reported; this path does not record
        // the id in preferences, unlike unlockPrevious.
        if (achievementId != -1) {
            String id = context.getResources().getString(achievementId);
            LeaderboardManager.getInstance().unlockAchievement(id);
        }
    }

    /**
     * 解锁之前的成就
     */
    public static void unlockPrevious(Context context, int level) {
        List<Integer> achievements = getUnlockedAchievements(level);
        if (achievements != null && achievements.size() != 0) {
            for (int achievementId : achievements) {
                if (achievementId != -1) {
                    String id = context.getResources().getString(achievementId);
                    logging.Logger.infoAlt("LeadBoardManager", "unlock previously achievement:" + id);
                    // The preference keyed by the achievement string marks it as sent, so repeated
                    // calls report each achievement once.
                    if (!PrefsHelper.getBoolean(context, id, false)) {
                        LeaderboardManager.getInstance().unlockAchievement(id);
                        PrefsHelper.putBoolean(context, id, true);
                    }
                }
            }
        }
    }
}
