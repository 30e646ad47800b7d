/*
 * Produces the persistent myid device identifier by checking an in-memory cache, then preferences,
 * and generating and saving a new ID only when both are empty. Generation picks one of four forms.
 * A valid ANDROID_ID is hashed. Otherwise the code falls back to a hashed fingerprint of app id,
 * manufacturer, model and package name: when the Android ID is empty or listed as invalid, when
 * the license check fails, or when the generator is disabled. The first three forms end with a
 * flag string and a hex check digit computed over the hash, while the disabled form ends with a
 * fixed suffix. setEnabled only affects IDs generated after it runs, since cached or stored IDs
 * are returned first.
 */
package device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.AppInfo;
import hash.HashUtil;
import license.LicenseChecker;
import logging.Logger;
import prefs.PrefsHelper;

public abstract class DeviceIdGenerator {

    private static boolean enabled = true;
    /**
     * Android ID values treated as unusable; a match sends generation to the fingerprint form with
     * flag 0xd.
     */
    private static final List invalidIds;

    /**
     * Holds the resolved ID for the rest of the process once set.
     */
    private static String cachedMyId;

    static {
        invalidIds = new ArrayList();
        invalidIds.add("0");
        invalidIds.add("00000000");
        invalidIds.add("0000000000000000");
    }

    /**
     * The weights 2, 7, 1 repeat over the characters, and the digit is 15 minus (sum of char code
     * times weight) mod 16, so it is always 0 to 15. For "ab": 97*2 + 98*7 = 880, 880 mod 16 = 0,
     * digit 15, hex 'f'.
     */
    private static String computeCheckDigit(String id) {
        int weights[] = {2, 7, 1};
        int index = 0;
        long sum = 0;
        for (int i = 0; i < id.length(); i++) {
            char ch = id.charAt(i);
            int weight = weights[index];
            index++;
            if (index >= 3) {
                index = 0;
            }
            sum += ch * weight;
        }
        long v = 15 - (sum % 16);
        return toHexChar((int) v);
    }

    private static String getAndroidIdBasedId(Context ctx) {
        Logger.infoAlt("MyRandomId", "use aid");
        String aid = "";
        try {
            aid = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            Logger.infoAlt("MyRandomId", "get aid:" + aid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TextUtils.isEmpty also covers a null from Settings, and a thrown lookup leaves aid
        // empty, so both reach the fingerprint form.
        if (!TextUtils.isEmpty(aid)) {
            if (invalidIds.contains(aid)) {
                return getDeviceIdWithInvalid(ctx);
            } else {
                return getDeviceIdWithAndroidId(aid);
            }
        } else {
            return getDeviceIdWithInvalid(ctx);
        }
    }

    public static String getMyId(Context ctx) {
        if (!TextUtils.isEmpty(cachedMyId)) {
            Logger.infoAlt("MyRandomId", "hit cache myid:" + cachedMyId);
            return cachedMyId;
        }
        // Saving happens only after generation, so an ID already in preferences is not rewritten
        // here.
        cachedMyId = getStoredMyId(ctx);
        if (!TextUtils.isEmpty(cachedMyId)) {
            Logger.infoAlt("MyRandomId", "hit sp myid:" + cachedMyId);
            return cachedMyId;
        }
        cachedMyId = generateDeviceId(ctx);
        saveMyId(ctx, cachedMyId);
        Logger.infoAlt("MyRandomId", "generated myid:" + cachedMyId);
        return cachedMyId;
    }

    private static String getStoredMyId(Context ctx) {
        return PrefsHelper.getString(ctx, "SPKEY_MYID", "");
    }

    private static String generateDeviceId(Context ctx) {
        // Licensing is consulted only while enabled; a disabled generator goes straight to the
        // legacy form.
        if (isEnabled()) {
            if (!LicenseChecker.isLicensed(ctx)) {
                return getDeviceIdWithNotLicensed(ctx);
            }
            return getAndroidIdBasedId(ctx);
        }
        return generateLegacyDeviceId(ctx);
    }

    private static String generateLegacyDeviceId(Context ctx) {
        Logger.infoAlt("MyRandomId", "getDeviceIdOld");
        // The legacy form carries no check digit, unlike the other three forms.
        return getDeviceFingerprint(ctx) + "0xff";
    }

    private static String getDeviceIdWithAndroidId(String aid) {
        Logger.infoAlt("MyRandomId", "getDeviceIdWithAndroidId");
        aid = HashUtil.hash(aid);
        String flag = "110";
        // The check digit is taken over the hashed value before the flag is appended.
        String checkDigit = computeCheckDigit(aid);
        return aid + flag + checkDigit;
    }

    private static String getDeviceIdWithInvalid(Context ctx) {
        Logger.infoAlt("MyRandomId", "getDeviceIdWithInvalid");
        String aid = getDeviceFingerprint(ctx);
        String flag = "0xd";
        String checkDigit = computeCheckDigit(aid);
        return aid + flag + checkDigit;
    }

    private static String getDeviceIdWithNotLicensed(Context ctx) {
        Logger.infoAlt("MyRandomId", "getDeviceIdWithNotLicensed");
        String aid = getDeviceFingerprint(ctx);
        String flag = "0xe";
        String checkDigit = computeCheckDigit(aid);
        return aid + flag + checkDigit;
    }

    private static String getDeviceFingerprint(Context ctx) {
        String manufacturer = CommonParams.getManufacturer();
        String model = CommonParams.getModel();
        String packageName = CommonParams.getPackageName(ctx);
        // Underscores join the parts before hashing, so the same app id, device and package give
        // the same fingerprint.
        String mix = AppInfo.getAppId(ctx) + '_' + manufacturer + '_' + model + '_' + packageName;
        String fingerprint = HashUtil.hash(mix);
        return fingerprint;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static void saveMyId(Context ctx, String id) {
        PrefsHelper.putString(ctx, "SPKEY_MYID", id, true);
    }

    public static void setEnabled(boolean enabled) {
        DeviceIdGenerator.enabled = enabled;
    }

    private static final char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * The mod 16 keeps the index inside hexChars for the 0 to 15 values computeCheckDigit passes.
     */
    private static String toHexChar(int value) {
        int index = value % 16;
        char[] ret = new char[1];
        ret[0] = hexChars[index];
        return new String(ret);
    }
}
