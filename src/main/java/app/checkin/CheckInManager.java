/*
 * Builds a per-day key of the form show_<year>_<dayOfYear> and uses its presence in preferences to
 * tell whether today was already seen.
 */
package app.checkin;

import android.app.Activity;

import logging.Logger;
import prefs.PrefsHelper;

import java.util.Calendar;

/**
 * 每日检查管理器：当日首次调用时记录并返回 false，之后返回 true。
 */
public abstract class CheckInManager {

    public static boolean checkInToday(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        StringBuilder keyBuilder = new StringBuilder("show_");
        int year = calendar.get(Calendar.YEAR);
        keyBuilder.append(year);
        keyBuilder.append("_");
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        keyBuilder.append(dayOfYear);
        String key = keyBuilder.toString();
        // The key is written only on the day's first call, so every later call that day finds it
        // and returns true; keys from earlier days are never removed here.
        boolean exists = PrefsHelper.contains(activity, key);
        Logger.infoAlt("CheckInManager", "key:", key, " hasKey:", exists);
        if (exists) {
            return true;
        }
        PrefsHelper.putBoolean(activity, key, true);
        return false;
    }
}
