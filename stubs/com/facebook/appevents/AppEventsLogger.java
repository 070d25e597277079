// Stand-in for the Facebook SDK's AppEventsLogger. Analytics services are not rebuilt:
// activating the app only logs it.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application, String applicationId) {
        Log.i("AppEventsLogger", "stand-in activated app " + applicationId);
    }
}
