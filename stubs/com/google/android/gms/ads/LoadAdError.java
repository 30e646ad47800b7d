/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * The error a failed load reports. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    LoadAdError(int code, String message) {
        super(code, message);
    }
}
