/*
 * Creates one random session ID per process and caches it, so every caller in that process sees
 * the same value.
 */
package device;

import android.text.TextUtils;

public abstract class SessionIdGenerator {
    private static String cachedId;

    private static String generateRandomId() {
        double random = Math.random();
        // number falls between 1e11 and about 9.999e11. Since 36^7 = 78,364,164,096 and 36^8 =
        // 2,821,109,907,456, numberText is always 8 base-36 digits.
        random = random * 8.99889999999E11 + 1E11;
        long number = (long)random;
        long now = System.currentTimeMillis();
        String numberText = Long.toString(number, 36);
        // Adding the current milliseconds before encoding ties the leading part to launch time;
        // the random 8-digit part follows it.
        String timedText = Long.toString(number + now, 36);
        return (timedText + numberText).toLowerCase();
    }

    public static String getRandomId() {
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        cachedId = generateRandomId();
        return cachedId;
    }
}
