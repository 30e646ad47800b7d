/*
 * Builds one action pingback. path() names its endpoint, and addParams copies the four constructor
 * values under keys of the same names. Sending is left to BasePingback.
 */
package act;

import java.util.Map;

import pingback.BasePingback;

/** An action pingback, sent to "/act" with t, type, subtype and event. */
public class ActPingback extends BasePingback {
    /**
     * Stored exactly as given; no field is trimmed or null-checked before addParams puts it in the
     * map.
     */
    private final String t;
    private final String type;
    private final String subtype;
    private final String event;

    public ActPingback(String t, String type, String subtype, String event) {
        this.t = t;
        this.type = type;
        this.subtype = subtype;
        this.event = event;
    }

    @Override
    protected String path() {
        return "/act";
    }

    @Override
    protected void addParams(Map<String, Object> params) {
        params.put("t", t);
        params.put("type", type);
        params.put("subtype", subtype);
        params.put("event", event);
    }
}
