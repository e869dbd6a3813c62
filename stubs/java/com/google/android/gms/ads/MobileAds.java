// Stand-in for the Google Mobile Ads SDK (not served by any registry): no network, no ads fetched.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    /** The real SDK starts its services here; the stand-in has none to start. */
    public static void initialize(Context context, String applicationId) {}
}
