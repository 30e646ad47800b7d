/*
 * Adds one "channel" field to the startup pingback URL; a null channel is sent as an empty value.
 */
package startup;

import java.util.Map;

import pingback.BasePingback;

/** A startup pingback, sent to "/startup" with the channel. */
public class StartupPingback extends BasePingback {
    private final String channel;

    public StartupPingback(String channel) {
        this.channel = channel;
    }

    @Override
    protected String path() {
        return "/startup";
    }

    @Override
    protected void addParams(Map<String, Object> params) {
        params.put("channel", channel);
    }
}
