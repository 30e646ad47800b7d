package logging;

/**
 * Each method takes a tag, a message and optional format arguments for one log priority.
 */
public interface LogPrinter {
    void warn(String str, String str2, Object... objArr);

    void info(String str, String str2, Object... objArr);

    void debug(String str, String str2, Object... objArr);

    void error(String str, String str2, Object... objArr);

    void verbose(String str, String str2, Object... objArr);
}
