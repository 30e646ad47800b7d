package logging;

import android.util.Log;

/**
 * Prints every call at the one level given by setLevel (android.util.Log priorities 2 to 7).
 */
public class LevelLogPrinter implements LogPrinter {
    private int level = Log.DEBUG;

    public void setLevel(int level) {
        this.level = level;
    }

    private void print(String tag, String str, Object... objArr) {
        Log.println(level, tag, objArr.length == 0 ? str : String.format(str, objArr));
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
