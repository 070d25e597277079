package com.valdavel.womanbig.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a usable network right now. Every query asks the system again;
 * nothing is cached.
 */
public class NetworkChecker {
    private final Context context;

    public NetworkChecker(Context context) {
        // Activities make theirs in a field initialiser, before a base context is attached, so the
        // context is only kept here and asked for the service when a query comes.
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetworkAvailable() {
        return isConnected();
    }

    public boolean isOnline() {
        return isConnected();
    }
}
