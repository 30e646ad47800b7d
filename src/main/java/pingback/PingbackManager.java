/*
 * Builds analytics pingback URLs of several kinds and hands each one to JobManager.runAsync for
 * sending. Every report method creates the matching pingback builder, builds its URL from the
 * context, logs it through Logger and passes it to upload. upload wraps PingbackSender.send in a
 * Runnable. Beyond its singleton instance the class holds no state, though the startup path writes
 * the channel into CommonParams.
 */
package pingback;

import android.content.Context;

import com.selnonia.schedule.JobManager;

import device.CommonParams;

import logging.Logger;

import java.util.HashMap;

public class PingbackManager {
    private static PingbackManager instance;

    public static PingbackManager getInstance() {
        if (instance == null) {
            synchronized (PingbackManager.class) {
                if (instance == null) {
                    instance = new PingbackManager();
                }
            }
        }
        return instance;
    }

    private void upload(final String pingback) {
        JobManager.runAsync(new Runnable() {
            @Override
            public void run() {
                network.PingbackSender.send(pingback);
            }
        });
    }

    /**
     * The t value is fixed to "20", and the given t, type and subtype fill the type, subtype and
     * event slots in that order.
     */
    public void reportEvent(Context context, String t, String type, String subtype) {
        reportActPingback(context, "20", t, type, subtype);
    }

    public void reportActPingback(Context context, String t, String type, String subtype, String event) {
        String pingbackUrl = new act.ActPingback(t, type, subtype, event).build(context);
        Logger.infoAlt("PingbackManager", "act pingback:" + pingbackUrl);
        upload(pingbackUrl);
    }

    public void reportAdsPingback(Context context, String t, String type, String subtype) {
        String pingbackUrl = new ads.AdsPingback(t, type, subtype).build(context);
        Logger.infoAlt("PingbackManager", "ads pingback:" + pingbackUrl);
        upload(pingbackUrl);
    }

    /**
     * Packs the five values under the keys t, type, subtype, event and status for the qos builder.
     */
    public void reportQosEvent(Context context, String t, String type, String subtype, String event, String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("t", t);
        map.put("type", type);
        map.put("subtype", subtype);
        map.put("event", event);
        map.put("status", status);
        reportQosPingback(context, map);
    }

    public void reportQosPingback(Context context, HashMap qosParams) {
        String pingbackUrl = new qos.QosPingback(qosParams).build(context);
        Logger.infoAlt("PingbackManager", "qos pingback:" + pingbackUrl);
        upload(pingbackUrl);
    }

    /**
     * Same as reportStartupWithSource with an empty channel, which also overwrites the stored
     * channel with that empty value.
     */
    public void reportStartup(Context context) {
        reportStartupWithSource(context, "");
    }

    public void reportStartupWithSource(Context context, String channel) {
        // The channel is first stored in CommonParams, a shared setting outside this request, and
        // then passed to the startup builder.
        CommonParams.setChannel(channel);
        String pingbackUrl = new startup.StartupPingback(channel).build(context);
        Logger.infoAlt("PingbackManager", "startup pingback:" + pingbackUrl);
        upload(pingbackUrl);
    }
}
