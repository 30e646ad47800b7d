/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * What MobileAds.initialize reports: adapter class name to its status. */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {

    Map<String, AdapterStatus> getAdapterStatusMap();
}
