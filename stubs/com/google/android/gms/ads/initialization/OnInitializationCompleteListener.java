/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt). */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
