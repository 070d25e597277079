// Stand-in for the Play Licensing library's LicenseChecker and the licence server behind it
// (neither can be reached). This server always refuses: every check answers dontAllow. No key is
// made or read, and nothing can pass it.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
    /** The reason the licence server gives when it refuses. */
    public static final int NOT_LICENSED = 0x0231;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context) {
    }

    /** Asks the licence server, which refuses; the answer comes on the main thread. */
    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        handler.post(() -> callback.dontAllow(NOT_LICENSED));
    }

    public synchronized void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
