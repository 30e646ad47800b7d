/*
 * Fills the query of a quality-of-service pingback by copying an arbitrary map of fields, with
 * keys turned to strings, after the common parameters.
 */
package qos;

import java.util.HashMap;
import java.util.Map;

import pingback.BasePingback;

/** A quality-of-service pingback, sent to "/qos" with the entries of the given map. */
public class QosPingback extends BasePingback {
    private final HashMap<?, ?> qosParams;

    public QosPingback(HashMap<?, ?> qosParams) {
        this.qosParams = qosParams;
    }

    @Override
    protected String path() {
        return "/qos";
    }

    @Override
    protected void addParams(Map<String, Object> params) {
        if (qosParams == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : qosParams.entrySet()) {
            // A key equal to a common parameter replaces that value but keeps its earlier place in
            // the linked map.
            params.put(String.valueOf(entry.getKey()), entry.getValue());
        }
    }
}
