package logging;

import android.util.Log;

/**
 * Prints every call at the one level given by setLevel (android.util.Log priorities 2 to 7),
 * formatted like DefaultLogPrinter.
 */
public class LevelLogPrinter implements LogPrinter {
    private int level = Log.DEBUG;

    public void setLevel(int level) {
        this.level = level;
    }

    // "(File.java:line) " of the first frame outside the logging classes, then the message
    private String formatMessage(String str, Object... objArr) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String prefix = "";
        for (int i = 3; i < stackTrace.length; i++) {
            if (!stackTrace[i].getClassName().contains("Log")) {
                prefix = "(" + stackTrace[i].getFileName() + ":" + stackTrace[i].getLineNumber() + ") ";
                break;
            }
        }
        return objArr.length == 0 ? prefix + str : String.format(prefix + str, objArr);
    }

    private void print(String tag, String str, Object... objArr) {
        Log.println(level, tag, formatMessage(str, objArr));
    }

    @Override
    public void warn(String str, String str2, Object... objArr) {
        print(str, str2, objArr);
    }

    @Override
    public void info(String str, String str2, Object... objArr) {
        print(str, str2, objArr);
    }

    @Override
    public void debug(String str, String str2, Object... objArr) {
        print(str, str2, objArr);
    }

    @Override
    public void error(String str, String str2, Object... objArr) {
        print(str, str2, objArr);
    }

    @Override
    public void verbose(String str, String str2, Object... objArr) {
        print(str, str2, objArr);
    }
}
