/*
 * Routes each level call to a LogPrinter, normally the shared DefaultLogPrinter. A thread can
 * queue a one-shot printer with overrideNextLevel; the next call on that same thread uses and
 * clears it, while other threads keep the default.
 */
package logging;

public abstract class LogDispatcher {
    private static LogPrinter printer;
    private static final DefaultLogPrinter defaultPrinter = new DefaultLogPrinter();
    private static final ThreadLocal<LogPrinter> pendingOverride = new ThreadLocal<>();

    static {
        printer = defaultPrinter;
    }

    public static void debug(String tag, String message) {
        resolvePrinter().debug(tag, message);
    }

    public static void error(String tag, String message) {
        resolvePrinter().error(tag, message);
    }

    // A pending per-thread printer is used once, then the default one applies again
    private static LogPrinter resolvePrinter() {
        LogPrinter logPrinter = pendingOverride.get();
        if (logPrinter == null) {
            return printer;
        }
        pendingOverride.remove();
        return logPrinter;
    }

    public static void info(String tag, String message) {
        resolvePrinter().info(tag, message);
    }

    /**
     * Calling this again before the queued printer is used replaces it, since the thread-local
     * holds only one.
     */
    public static void overrideNextLevel(int level) {
        LevelLogPrinter levelPrinter = new LevelLogPrinter();
        pendingOverride.set(levelPrinter);
        levelPrinter.setLevel(level);
    }

    public static void verbose(String tag, String message) {
        resolvePrinter().verbose(tag, message);
    }

    public static void warn(String tag, String message) {
        resolvePrinter().warn(tag, message);
    }
}
