// Stand-in for Google Mobile Ads' MobileAds (play-services-ads not served). Ad services are not
// rebuilt: initialize only marks the SDK started.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
