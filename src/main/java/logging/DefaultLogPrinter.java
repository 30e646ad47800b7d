package logging;

import android.util.Log;

public class DefaultLogPrinter implements LogPrinter {
    private static final LogConfig config = new LogConfig();

    /**
     * Prefixes "(File.java:line) " taken from the calling frame. The message is treated as a
     * format pattern only when arguments are given, so a '%' in it matters only then.
     */
    private String formatMessage(String str, Object... objArr) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int iFindCallerFrame = findCallerFrame(stackTrace);
        String str2 = "(" + stackTrace[iFindCallerFrame].getFileName() + ":" + stackTrace[iFindCallerFrame].getLineNumber() + ") " + str;
        if (objArr.length == 0) {
            return str2;
        }
        return String.format(str2, objArr);
    }

    // First frame outside the logging classes, skipping the stack-trace machinery itself
    private int findCallerFrame(StackTraceElement[] stackTraceElementArr) {
        for (int i = 3; i < stackTraceElementArr.length; i++) {
            // Matching is by substring, so any class whose name contains "Log" is skipped,
            // including Logger and LogDispatcher.
            if (!stackTraceElementArr[i].getClassName().contains("Log")) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void warn(String str, String str2, Object... objArr) {
        Log.w(str, formatMessage(str2, objArr));
    }

    @Override
    public void info(String str, String str2, Object... objArr) {
        Log.i(str, formatMessage(str2, objArr));
    }

    @Override
    public void debug(String str, String str2, Object... objArr) {
        Log.d(str, formatMessage(str2, objArr));
    }

    @Override
    public void error(String str, String str2, Object... objArr) {
        Log.e(str, formatMessage(str2, objArr));
    }

    @Override
    public void verbose(String str, String str2, Object... objArr) {
        Log.v(str, formatMessage(str2, objArr));
    }
}
