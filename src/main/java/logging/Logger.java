package logging;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Static facade; every entry point returns early when logging is off, the tag is empty, or the
 * argument array is null.
 */
public abstract class Logger {
    /**
     * Starts false, so nothing is logged until setEnabled(true) is called.
     */
    private static boolean isEnabled = false;
    /**
     * One reused builder per thread, so concatenation needs no locking.
     */
    private static final ThreadLocal<StringBuilderPool> concatHolder = new ThreadLocal<StringBuilderPool>() {
        @Override
        protected StringBuilderPool initialValue() {
            return new StringBuilderPool(128, "concateString");
        }
    };

    /**
     * Zero arguments give "". One argument uses String.valueOf, so null prints "null". With two or
     * more, null elements are skipped.
     */
    private static String concatMessage(Object... objArr) {
        if (objArr.length == 0) {
            return "";
        }
        if (objArr.length == 1) {
            return String.valueOf(objArr[0]);
        }
        StringBuilder sbAcquire = concatHolder.get().acquire();
        for (Object obj : objArr) {
            if (obj != null) {
                try {
                    // A throwing toString() drops only that element, not the whole message.
                    sbAcquire.append(String.valueOf(obj));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sbAcquire.toString();
    }

    public static void debug(String str, Object... objArr) {
        if (TextUtils.isEmpty(str) || objArr == null || !isEnabled()) {
            return;
        }
        // Levels follow android.util.Log priorities: 2 verbose, 3 debug, 4 info, 5 warn, 6 error.
        dispatch(3, str, concatMessage(objArr), null, 0);
    }

    public static void error(String str, Object... objArr) {
        if (TextUtils.isEmpty(str) || objArr == null || !isEnabled()) {
            return;
        }
        dispatch(6, str, concatMessage(objArr), null, 0);
    }

    public static String stackTraceToString(Throwable th) {
        // A null throwable yields an empty string rather than an exception.
        if (th == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            th.printStackTrace(printWriter);
            printWriter.flush();
            return stringWriter.toString();
        } finally {
            printWriter.close();
        }
    }

    public static void info(String str, Object... objArr) {
        if (TextUtils.isEmpty(str) || objArr == null || !isEnabled()) {
            return;
        }
        dispatch(4, str, concatMessage(objArr), null, 0);
    }

    public static boolean isEnabled() {
        return isEnabled;
    }

    public static void infoAlt(String str, Object... objArr) {
        if (TextUtils.isEmpty(str) || objArr == null || !isEnabled()) {
            return;
        }
        dispatch(4, str, concatMessage(objArr), null, 0);
    }

    /**
     * Any level other than 2, 4, 5 or 6 is logged as debug. Every caller in this class passes a
     * null throwable and 0 for i2.
     */
    private static void dispatch(int i, String str, String str2, Throwable th, int i2) {
        if (!isEnabled() || TextUtils.isEmpty(str) || str2 == null) {
            return;
        }
        if (i2 > 0) {
            // Installs a one-shot printer at level 5 for this thread, which serves the next
            // dispatcher call.
            LogDispatcher.overrideNextLevel(5);
        }
        if (th != null) {
            StringBuilder sb = new StringBuilder(str2);
            StringBuilder sb2 = sb.append('\n');
            String str3 = stackTraceToString(th);
            sb2.append(str3);
            str2 = sb.toString();
        }
        if (i == 2) {
            LogDispatcher.verbose(str, str2);
            return;
        }
        if (i == 4) {
            LogDispatcher.info(str, str2);
        } else if (i == 5) {
            LogDispatcher.warn(str, str2);
        } else if (i != 6) {
            LogDispatcher.debug(str, str2);
        } else {
            LogDispatcher.error(str, str2);
        }
    }

    public static void setEnabled(boolean z) {
        isEnabled = z;
    }

    public static void verbose(String str, Object... objArr) {
        if (TextUtils.isEmpty(str) || objArr == null || !isEnabled()) {
            return;
        }
        dispatch(2, str, concatMessage(objArr), null, 0);
    }
}
