/*
 * Debug logging helpers gated by one flag, read from BuildFlags.debug in the static initializer.
 * When the flag is false, every method returns without formatting or logging.
 */
package app.jobs;

import android.util.Log;

import appconfig.BuildFlags;

public abstract class JobLog {
    private static boolean enabled = false;

    public JobLog() {
    }

    public static void debug(String tag, String message) {
        if (isEnabled()) {
            Log.d(tag, message);
        }

    }

    /**
     * Formats with String.format and logs under the fixed tag JOBS. The formatting runs only when
     * logging is enabled.
     */
    public static void debugFormat(String format, Object... args) {
        if (isEnabled()) {
            Log.d("JOBS", String.format(format, args));
        }

    }

    /**
     * Produces the same output as debugFormat.
     */
    public static void logFormat(String format, Object... args) {
        if (isEnabled()) {
            Log.d("JOBS", String.format(format, args));
        }

    }

    public static void debugThrowable(Throwable throwable, String format, Object... args) {
        if (isEnabled()) {
            Log.d("JOBS", String.format(format, args), throwable);
        }

    }

    public static boolean isEnabled() {
        return enabled;
    }

    static {
        enabled = BuildFlags.debug;
    }
}
