/*
 * Builds one ads pingback. path() gives the endpoint, addParams copies the three constructor
 * values under keys of the same names, and BasePingback does the sending.
 */
package ads;

import java.util.Map;

import pingback.BasePingback;

/** An ads pingback, sent to "/ads" with t, type and subtype. */
public class AdsPingback extends BasePingback {
    /**
     * Kept unchanged; no cleaning or null check happens here.
     */
    private final String t;
    private final String type;
    private final String subtype;

    public AdsPingback(String t, String type, String subtype) {
        this.t = t;
        this.type = type;
        this.subtype = subtype;
    }

    @Override
    protected String path() {
        return "/ads";
    }

    @Override
    protected void addParams(Map<String, Object> params) {
        params.put("t", t);
        params.put("type", type);
        params.put("subtype", subtype);
    }
}
