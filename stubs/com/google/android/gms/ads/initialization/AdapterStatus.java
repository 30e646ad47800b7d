/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * The state of one mediation adapter after initialization. */
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {

    String getDescription();

    /** Milliseconds the adapter took to initialize. */
    int getLatency();
}
