package device;

import android.text.TextUtils;

public abstract class SessionIdGenerator {
    private static String cachedId;

    private static String generateRandomId() {
        double a = Math.random();
        // b falls between 1e11 and about 9.999e11. Since 36^7 = 78,364,164,096 and 36^8 =
        // 2,821,109,907,456, s is always 8 base-36 digits.
        a = a * 8.99889999999E11 + 1E11;
        long b = (long)a;
        long c = System.currentTimeMillis();
        String s = Long.toString(b, 36);
        String d = Long.toString(b + c, 36);
        return (d + s).toLowerCase();
    }

    /**
     * Generated once per process. Every caller then sees the same id.
     */
    public static String getRandomId() {
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        cachedId = generateRandomId();
        return cachedId;
    }
}
