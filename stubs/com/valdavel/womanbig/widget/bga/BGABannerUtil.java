// Stand-in for the relocated BGABanner library's BGABannerUtil (not served for AndroidX): the one
// helper the code calls.
package com.valdavel.womanbig.widget.bga;

import android.content.Context;
import android.util.TypedValue;

public class BGABannerUtil {
    private BGABannerUtil() {
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
