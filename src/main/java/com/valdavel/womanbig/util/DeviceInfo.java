package com.valdavel.womanbig.util;

import android.os.Build;

/**
 * The device's maker, Android release and API level, for the tracking records' device name.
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
