package pingback;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import appconfig.BuildFlags;
import device.CommonParams;

/**
 * A pingback URL: BuildFlags.PINGBACK_BASE_URL + the kind's path + "?" + the URL-encoded common
 * params followed by the pingback's own fields. Null values are sent as "".
 */
public abstract class BasePingback {

    /** The path of this kind, e.g. "/act". */
    protected abstract String path();

    /** Adds this pingback's own fields to the query. */
    protected abstract void addParams(Map<String, Object> params);

    public String build(Context ctx) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        HashMap<?, ?> common = CommonParams.getCommonParams(ctx);
        for (Map.Entry<?, ?> entry : common.entrySet()) {
            params.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        addParams(params);

        StringBuilder url = new StringBuilder(BuildFlags.PINGBACK_BASE_URL).append(path()).append('?');
        boolean first = true;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!first) {
                url.append('&');
            }
            first = false;
            Object value = entry.getValue();
            url.append(encode(entry.getKey())).append('=').append(encode(value == null ? "" : String.valueOf(value)));
        }
        return url.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
