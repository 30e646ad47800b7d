/*
 * Static front door for logging that stays silent until setEnabled(true) is called, because the
 * flag starts false. Each level method drops calls with an empty tag or null parts. It joins the
 * parts into one string with a per-thread reusable builder and passes it to dispatch, which
 * appends any stack trace and picks the matching LogDispatcher method.
 */
package logging;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class Logger {
    private static boolean isEnabled = false;
    private static final ThreadLocal<StringBuilderPool> concatHolder = new ThreadLocal<StringBuilderPool>() {
        @Override
        protected StringBuilderPool initialValue() {
            return new StringBuilderPool(128, "concateString");
        }
    };

    /**
     * A single part goes through String.valueOf, so a lone null becomes "null"; with more parts
     * nulls are skipped, so ("id=", null, 7) gives "id=7".
     */
    private static String concatMessage(Object... parts) {
        if (parts.length == 0) {
            return "";
        }
        if (parts.length == 1) {
            return String.valueOf(parts[0]);
        }
        // This is the same builder object on every call from this thread, so the text is taken
        // with toString before the next call resets it.
        StringBuilder builder = concatHolder.get().acquire();
        for (Object part : parts) {
            if (part != null) {
                try {
                    builder.append(String.valueOf(part));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    public static void debug(String tag, Object... parts) {
        if (TextUtils.isEmpty(tag) || parts == null || !isEnabled()) {
            return;
        }
        dispatch(Log.DEBUG, tag, concatMessage(parts), null, 0);
    }

    public static void error(String tag, Object... parts) {
        if (TextUtils.isEmpty(tag) || parts == null || !isEnabled()) {
            return;
        }
        dispatch(Log.ERROR, tag, concatMessage(parts), null, 0);
    }

    /**
     * Returns an empty string for null; otherwise the full printed stack trace, including any
     * causes.
     */
    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            return stringWriter.toString();
        } finally {
            printWriter.close();
        }
    }

    public static void info(String tag, Object... parts) {
        if (TextUtils.isEmpty(tag) || parts == null || !isEnabled()) {
            return;
        }
        dispatch(Log.INFO, tag, concatMessage(parts), null, 0);
    }

    public static boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Behaves exactly as info: the same checks at INFO level.
     */
    public static void infoAlt(String tag, Object... parts) {
        if (TextUtils.isEmpty(tag) || parts == null || !isEnabled()) {
            return;
        }
        dispatch(Log.INFO, tag, concatMessage(parts), null, 0);
    }

    /**
     * Any level other than VERBOSE, INFO, WARN or ERROR is logged as debug. Every caller in this
     * class passes a null throwable and 0 for i2.
     */
    private static void dispatch(int level, String tag, String message, Throwable throwable, int i2) {
        // Repeats the callers' checks, so a direct call with a null message or empty tag is also
        // dropped.
        if (!isEnabled() || TextUtils.isEmpty(tag) || message == null) {
            return;
        }
        if (i2 > 0) {
            // Installs a one-shot printer at warn level for this thread, which serves the next
            // dispatcher call.
            LogDispatcher.overrideNextLevel(Log.WARN);
        }
        if (throwable != null) {
            // The trace goes after a newline so the message itself stays on the first line.
            message = message + '\n' + stackTraceToString(throwable);
        }
        if (level == Log.VERBOSE) {
            LogDispatcher.verbose(tag, message);
            return;
        }
        if (level == Log.INFO) {
            LogDispatcher.info(tag, message);
        } else if (level == Log.WARN) {
            LogDispatcher.warn(tag, message);
        } else if (level != Log.ERROR) {
            LogDispatcher.debug(tag, message);
        } else {
            LogDispatcher.error(tag, message);
        }
    }

    /**
     * Turns every level method on or off at once.
     */
    public static void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public static void verbose(String tag, Object... parts) {
        if (TextUtils.isEmpty(tag) || parts == null || !isEnabled()) {
            return;
        }
        dispatch(Log.VERBOSE, tag, concatMessage(parts), null, 0);
    }
}
