/*
 * Contract for printers, with one method per log level, each taking a tag, a message and optional
 * format arguments.
 */
package logging;

public interface LogPrinter {
    void warn(String tag, String message, Object... args);

    void info(String tag, String message, Object... args);

    void debug(String tag, String message, Object... args);

    void error(String tag, String message, Object... args);

    void verbose(String tag, String message, Object... args);
}
