// Stand-in for the Facebook SDK's FacebookSdk (the Facebook service is not rebuilt). Holds the
// application context; see LoginManager for the one account it signs in.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
