package logging;

/**
 * Sends each message to a pending per-thread printer if one is set, otherwise to the shared
 * default printer.
 */
public abstract class LogDispatcher {
    private static LogPrinter printer;
    private static final DefaultLogPrinter defaultPrinter = new DefaultLogPrinter();
    private static final ThreadLocal<LogPrinter> pendingOverride = new ThreadLocal<>();

    static {
        // The shared printer is assigned only here.
        printer = defaultPrinter;
    }

    public static void debug(String str, String str2) {
        resolvePrinter().debug(str, str2);
    }

    public static void error(String str, String str2) {
        resolvePrinter().error(str, str2);
    }

    // A pending per-thread printer is used once, then the default one applies again
    private static LogPrinter resolvePrinter() {
        ThreadLocal<LogPrinter> threadLocal = pendingOverride;
        LogPrinter logPrinter = threadLocal.get();
        if (logPrinter == null) {
            return printer;
        }
        threadLocal.remove();
        return logPrinter;
    }

    public static void info(String str, String str2) {
        resolvePrinter().info(str, str2);
    }

    public static void overrideNextLevel(int i) {
        // Affects only the calling thread. The printer serves exactly one following call, after
        // which resolvePrinter removes it.
        LevelLogPrinter levelPrinter = new LevelLogPrinter();
        pendingOverride.set(levelPrinter);
        levelPrinter.setLevel(i);
    }

    public static void verbose(String str, String str2) {
        resolvePrinter().verbose(str, str2);
    }

    public static void warn(String str, String str2) {
        resolvePrinter().warn(str, str2);
    }
}
