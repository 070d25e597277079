package com.valdavel.womanbig.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.valdavel.womanbig.app.AppExecutors;
import com.valdavel.womanbig.db.SearchHistoryDb;
import com.valdavel.womanbig.index.SearchRepository;

/**
 * Hands out the shared executors, the one search repository and network checkers, and throttles
 * repeated taps.
 */
public class AppProviders {
    /**
     * Taps closer together than this are dropped by isActionAllowed and isClickAllowed.
     */
    private static final long MIN_CLICK_INTERVAL_MS = 500;

    private static AppExecutors executors;
    private static long lastActionTime;
    private static long lastClickTime;

    public static synchronized AppExecutors getInstance() {
        if (executors == null) {
            executors = new AppExecutors();
        }
        return executors;
    }

    public static NetworkChecker getInstance(Activity activity) {
        return new NetworkChecker(activity);
    }

    public static NetworkChecker provideNetworkChecker(Context context) {
        return new NetworkChecker(context);
    }

    public static NetworkChecker provideNetworkState(Application application) {
        return new NetworkChecker(application);
    }

    public static NetworkChecker networkChecker(Application application) {
        return new NetworkChecker(application);
    }

    /**
     * Each search screen gets its own repository (its own result list and LiveData); all of them
     * share the one history database.
     */
    public static SearchRepository provideSearchRepository(Application application) {
        return new SearchRepository(getInstance(),
                SearchHistoryDb.getDatabase(application).getSearchHistoryDao());
    }

    public static SearchRepository searchRepository(Application application) {
        return provideSearchRepository(application);
    }

    public static synchronized boolean isActionAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastActionTime < MIN_CLICK_INTERVAL_MS) return false;
        lastActionTime = now;
        return true;
    }

    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) return false;
        lastClickTime = now;
        return true;
    }
}
