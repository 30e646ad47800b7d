/*
 * Holds fixed defaults of level 2, enabled, and count zero; nothing here changes them.
 */
package logging;

public class LogConfig {
    private int level = 2;
    private boolean enabled = true;
    private int count = 0;

    public int getLevel() {
        return this.level;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
