/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * A banner size in dp. */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    /**
     * Private here; the SDK's AdSize has a public width-and-height constructor.
     */
    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
