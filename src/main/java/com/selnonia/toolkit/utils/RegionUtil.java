/*
 * Reads the locale of the current configuration to sort the region into two types and to give its
 * country and language codes. Empty codes fall back to the caller's default.
 */
package com.selnonia.toolkit.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public abstract class RegionUtil {

    private static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * 2 for traditional Chinese (Taiwan, Hong Kong, Macau or the Hant script), otherwise 1.
     */
    public static int getRegionType(Context context) {
        Locale locale = getLocale(context);
        String country = locale.getCountry();
        // e.g. zh_TW and zh_Hant_CN return 2, while zh_CN, en_US and a locale with no country
        // return 1.
        if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                || "Hant".equals(locale.getScript())) {
            return 2;
        }
        return 1;
    }

    public static String getCountry(Context context, String def) {
        String country = getLocale(context).getCountry();
        // An empty country, as for a language-only locale such as "en", falls back to def.
        return TextUtils.isEmpty(country) ? def : country;
    }

    public static String getLanguage(Context context, String def) {
        String language = getLocale(context).getLanguage();
        return TextUtils.isEmpty(language) ? def : language;
    }
}
