// Stand-in for the Verizon Ads SDK's StandardEdition (SDK not served). Ad services are not
// rebuilt: initializing only records the site id, and no ad is ever served.
package com.verizon.ads.edition;

import android.app.Application;
import android.util.Log;

public final class StandardEdition {
    private static String siteId;

    private StandardEdition() {
    }

    public static boolean initialize(Application application, String siteId) {
        StandardEdition.siteId = siteId;
        Log.i("StandardEdition", "stand-in initialized for site " + siteId);
        return true;
    }
}
