package sdk;

import android.content.Context;

import device.FirstSessionTracker;
import pingback.PingbackManager;

/** The stats set-up, run once from the Application. */
public abstract class SdkConfig {

    /**
     * When enabled, records the first session and sends the startup pingback.
     */
    public static void apply(Context ctx, boolean enabled) {
        if (!enabled) {
            return;
        }
        FirstSessionTracker.checkFirstSession(ctx);
        PingbackManager.getInstance().reportStartup(ctx);
    }
}
