/*
 * Two process-wide switches held in public static fields that are not final, so any code can
 * overwrite them.
 */
package appconfig;

public abstract class BuildFlags {
    // Debug build switch (JobLog reads it once); off in release.
    public static boolean debug = false;

    // Stats server address, a setting like a BuildConfig field: this machine (a run or test may point it elsewhere here).
    public static String PINGBACK_BASE_URL = "http://127.0.0.1:8093";
}
