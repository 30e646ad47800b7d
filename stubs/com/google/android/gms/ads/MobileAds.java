/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * Initialization reports completion on the main looper with one entry for the stand-in itself. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {

    private MobileAds() {
    }

    /**
     * The context is not used here, and completion is posted to the main looper at once, whereas
     * the SDK starts its services from the context and reports per adapter.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final AdapterStatus ready = new AdapterStatus() {
            @Override
            public String getDescription() {
                return "Ready (stand-in, no adapters)";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        };
        final Map<String, AdapterStatus> statuses =
                Collections.singletonMap(MobileAds.class.getName(), ready);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(() -> statuses));
    }
}
