package com.valdavel.womanbig.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Remembers when each key was last fetched, and says a key is due again only once the timeout
 * has passed since then.
 */
public class ExpiringCache<KEY> {
    private final Map<KEY, Long> timestamps = new HashMap<>();
    private final long timeout;

    public ExpiringCache(int timeout, TimeUnit timeUnit) {
        this.timeout = timeUnit.toMillis(timeout);
    }

    /**
     * True for a key never seen or seen longer ago than the timeout; the key's time is then reset
     * to now.
     */
    public synchronized boolean shouldFetch(KEY key) {
        Long lastFetched = timestamps.get(key);
        long now = SystemClock.uptimeMillis();
        if (lastFetched == null || now - lastFetched > timeout) {
            timestamps.put(key, now);
            return true;
        }
        return false;
    }
}
