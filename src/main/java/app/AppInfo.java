/*
 * Reads two facts about this package from the context: its package name and its versionName.
 */
package app;

import android.content.Context;

/** Facts about the installed app. */
public abstract class AppInfo {

    /** The versionName from PackageManager, "" when it cannot be read. */
    public static String getVersionName(Context ctx) {
        try {
            // Flag 0 asks for no extra package data. A null versionName and any exception, such as
            // NameNotFoundException, both give "".
            String name = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** The app id: its package name. */
    public static String getAppId(Context ctx) {
        return ctx.getPackageName();
    }
}
