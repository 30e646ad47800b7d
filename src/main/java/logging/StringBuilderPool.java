/*
 * Hands out one reusable StringBuilder per instance: each acquire empties and returns the same
 * buffer, so a caller must be done with the earlier text before acquiring again. One instance
 * therefore suits a single thread. A buffer whose capacity grew past twenty times its starting
 * size is shrunk first, and a debug mode counts acquisitions per tag in a map shared by all
 * instances.
 */
package logging;

import java.util.HashMap;
import java.util.Map;

public class StringBuilderPool {
    private static Map<String, DebugInfo> usageStats = null;
    private int capacityLimit;
    private final StringBuilder buffer;
    private boolean debugEnabled = false;
    private int size;
    private String tag;

    private static class DebugInfo {
        int length;
        int usageCount;

        @Override
        public String toString() {
            return "DebugInfo{len=" + this.length + ", usageCount=" + this.usageCount + "}";
        }
    }

    public StringBuilderPool(int size, String tag) {
        this.size = size;
        this.capacityLimit = size * 20;
        this.buffer = new StringBuilder(size);
        this.tag = tag;
        if (!this.debugEnabled || usageStats != null) {
            return;
        }
        usageStats = new HashMap<>();
    }

    public StringBuilder acquire() {
        if (this.debugEnabled) {
            DebugInfo debugInfo = usageStats.get(this.tag);
            if (debugInfo != null) {
                debugInfo.usageCount++;
                debugInfo.length = this.buffer.length() + debugInfo.length;
            } else {
                DebugInfo created = new DebugInfo();
                created.usageCount = 1;
                created.length = this.buffer.length();
                usageStats.put(this.tag, created);
            }
        }
        // Shrink a buffer that grew far beyond its initial size
        if (this.buffer.capacity() > this.capacityLimit) {
            // With size 128 the limit is 2560; setting the length to 128 and trimming brings the
            // capacity back to 128 before the buffer is emptied.
            this.buffer.setLength(this.size);
            this.buffer.trimToSize();
        }
        this.buffer.setLength(0);
        return this.buffer;
    }
}
