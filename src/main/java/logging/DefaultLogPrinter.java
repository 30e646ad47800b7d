/*
 * Prefixes each log message with the source file and line of the code that logged it, then writes
 * it to Android's Log at the matching level. Every level method builds its text through
 * formatMessage, which walks the current stack to find the caller's frame.
 */
package logging;

import android.util.Log;

public class DefaultLogPrinter implements LogPrinter {
    private static final LogConfig config = new LogConfig();

    private String formatMessage(String message, Object... args) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int callerFrame = findCallerFrame(stackTrace);
        String located = "(" + stackTrace[callerFrame].getFileName() + ":" + stackTrace[callerFrame].getLineNumber() + ") " + message;
        // String.format runs only when arguments are given, so a message holding a percent sign
        // but no arguments is printed unchanged.
        if (args.length == 0) {
            return located;
        }
        return String.format(located, args);
    }

    // First frame outside the logging classes, skipping the stack-trace machinery itself
    private int findCallerFrame(StackTraceElement[] stackTrace) {
        for (int i = 3; i < stackTrace.length; i++) {
            // Any class whose name contains Log is skipped, including LogDispatcher, Logger and
            // this printer.
            if (!stackTrace[i].getClassName().contains("Log")) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void warn(String tag, String message, Object... args) {
        Log.w(tag, formatMessage(message, args));
    }

    @Override
    public void info(String tag, String message, Object... args) {
        Log.i(tag, formatMessage(message, args));
    }

    @Override
    public void debug(String tag, String message, Object... args) {
        Log.d(tag, formatMessage(message, args));
    }

    @Override
    public void error(String tag, String message, Object... args) {
        Log.e(tag, formatMessage(message, args));
    }

    @Override
    public void verbose(String tag, String message, Object... args) {
        Log.v(tag, formatMessage(message, args));
    }
}
