package com.valdavel.womanbig.util;

import android.os.Build;

/**
 * 裝置資訊：品牌、系統版本與 SDK 版本（WCATrackBean 的裝置名由此組成）
 */
public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
