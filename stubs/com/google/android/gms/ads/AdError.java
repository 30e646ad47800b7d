/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * An error code and message. */
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    /**
     * Package-private here; the SDK's AdError has a public constructor that also takes a domain.
     */
    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
