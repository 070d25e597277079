/*
 * Reads the app's version name from PackageManager using the context given at construction, and
 * returns an empty string if the package lookup throws NameNotFoundException.
 */
package com.valdavel.womanbig.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionHelper {
    private Context context;

    public VersionHelper(Context context) {
        this.context = context;
    }

    public String getVersionName() {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            int code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

}
