/*
 * Builds the map of device, app and session fields sent with requests, and exposes each field
 * through its own static getter. Device data comes from android.os.Build and is passed through
 * StringUtil.sanitize, identity comes from DeviceIdGenerator and SessionIdGenerator, and locale
 * comes from RegionUtil. The only shared state is the channel string: setChannel stores it, and
 * both getChannel and getPackageName read it. setChannel should therefore run before the first map
 * is built for the package name rewrite to apply.
 */
package device;

import android.content.Context;
import android.text.TextUtils;

import com.selnonia.toolkit.utils.RegionUtil;
import com.selnonia.toolkit.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

import app.AppInfo;

public abstract class CommonParams {

    /**
     * Null until setChannel runs or getChannel first fills in the default.
     */
    private static String channel;

    public static String getSdkVersion() {
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    public static String getChannel() {
        if (channel == null)
            channel = "google";
        return channel;
    }

    /**
     * Each call makes a new raw map. sid repeats across calls in one process because
     * SessionIdGenerator caches it, stime is read fresh each time, and myid costs a preferences
     * read or an ID generation on first use.
     */
    public static HashMap getCommonParams(Context ctx) {
        HashMap commonPost = new HashMap();
        commonPost.put("pkg", getPackageName(ctx));
        commonPost.put("app_version", getAppVersion(ctx));
        commonPost.put("p1", "gphone");
        commonPost.put("os", getOsName());
        commonPost.put("factory", getManufacturer());
        commonPost.put("os_version", getOsVersion());
        commonPost.put("api_level", getSdkVersion());
        commonPost.put("model_id", getModel());
        commonPost.put("myid", DeviceIdGenerator.getMyId(ctx));
        commonPost.put("sid", getSessionId());
        commonPost.put("stime", getTimestamp());
        commonPost.put("lang", getLanguage(ctx));
        commonPost.put("country", getCountry(ctx));
        commonPost.put("pbv", "1");
        commonPost.put("mkey", getChannel());
        return commonPost;
    }

    /**
     * RegionUtil receives "unknown" as its fallback, and the same value is kept if the call
     * throws, so a failed lookup yields "unknown".
     */
    public static String getCountry(Context ctx) {
        String country = "unknown";
        try {
            country = RegionUtil.getCountry(ctx, country);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return country;
    }

    public static String getManufacturer() {
        return StringUtil.sanitize(android.os.Build.MANUFACTURER);
    }

    // get harmony version, 如果不是补鸿蒙系统，返回空
    public static String getHarmonyVersion() {
        // Reflection keeps this running on devices without the ohos classes; any lookup or invoke
        // failure gives the empty string.
        try {
            final Class clz = Class.forName("ohos.system.Parameters");
            Method get = clz.getMethod("get", new Class[]{String.class, String.class});
            return (String) get.invoke(clz, new Object[]{"hw_sc.build.platform.version", "default"});
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLanguage(Context ctx) {
        String lang = "unknown";
        try {
            lang = RegionUtil.getLanguage(ctx, lang);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lang;
    }

    public static String getModel() {
        return StringUtil.sanitize(android.os.Build.MODEL);
    }

    public static String getOsName() {
        return isHarmonyOs() ? "harmony" : "android";
    }

    public static String getOsVersion() {
        String osVersion = android.os.Build.VERSION.RELEASE;
        // On Harmony the result has the form RELEASE-harmonyVersion, for example "10-2.0.0" when
        // the reflected call returns "2.0.0".
        if (isHarmonyOs()) {
            osVersion += "-" + getHarmonyVersion();
        }
        return StringUtil.sanitize(osVersion);
    }

    public static String getPackageName(Context ctx) {
        if (ctx == null) {
            return "";
        }
        String packageName = ctx.getPackageName();
        // Reads the channel field directly, not getChannel, so the googleplay name is returned
        // only after setChannel has stored "google" and the package is exactly
        // com.sampledev.videoconvert; any other pair returns the real package name.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(channel) &&
                "com.sampledev.videoconvert".equals(packageName) && "google".equals(channel)) {
            return "com.sampledev.videoconvert.googleplay";
        }
        return packageName;
    }

    public static String getSessionId() {
        return SessionIdGenerator.getRandomId();
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getAppVersion(Context ctx) {
        if (ctx == null) {
            return "";
        }
        return AppInfo.getVersionName(ctx);
    }

    /**
     * True only when the reflected getOsBrand call returns exactly "harmony"; a missing class or
     * method counts as plain Android.
     */
    public static boolean isHarmonyOs() {
        try {
            final Class clz = Class.forName("com.huawei.system.BuildEx");
            Method get = clz.getMethod("getOsBrand");
            Object os = get.invoke(clz);
            return "harmony".equals(os);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setChannel(String channel) {
        CommonParams.channel = channel;
    }
}
