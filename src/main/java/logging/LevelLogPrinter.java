/*
 * Sends every log call, whichever method is used, to android.util.Log at the one priority held in
 * a field, and formats the message only when arguments are given.
 */
package logging;

import android.util.Log;

/**
 * Prints every call at the one level given by setLevel (android.util.Log priorities 2 to 7).
 */
public class LevelLogPrinter implements LogPrinter {
    /**
     * Starts at DEBUG; setLevel changes it for all later calls of every method.
     */
    private int level = Log.DEBUG;

    public void setLevel(int level) {
        this.level = level;
    }

    private void print(String tag, String message, Object... args) {
        // With no arguments the message is logged as it is, so a literal '%' needs no escaping.
        // With arguments it is a format string, so ("n=%d", 3) logs "n=3".
        Log.println(level, tag, args.length == 0 ? message : String.format(message, args));
    }

    @Override
    public void warn(String tag, String message, Object... args) {
        print(tag, message, args);
    }

    @Override
    public void info(String tag, String message, Object... args) {
        print(tag, message, args);
    }

    @Override
    public void debug(String tag, String message, Object... args) {
        print(tag, message, args);
    }

    @Override
    public void error(String tag, String message, Object... args) {
        print(tag, message, args);
    }

    @Override
    public void verbose(String tag, String message, Object... args) {
        print(tag, message, args);
    }
}
