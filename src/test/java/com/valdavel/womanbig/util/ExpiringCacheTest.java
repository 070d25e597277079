/*
 * Checks that ExpiringCache allows one fetch per key in each timeout window, with every key
 * tracked on its own.
 */
package com.valdavel.womanbig.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpiringCacheTest {
    @Test
    public void keyIsDueAgainOnlyAfterTheTimeout() {
        ExpiringCache<String> cache = new ExpiringCache<>(10, TimeUnit.MINUTES);

        assertTrue(cache.shouldFetch("shoes"));
        assertFalse(cache.shouldFetch("shoes"));
        assertTrue(cache.shouldFetch("bags"));

        // SystemClock.sleep advances Robolectric's clock instead of waiting. At 9 minutes the key
        // is still inside its 10 minute window.
        SystemClock.sleep(TimeUnit.MINUTES.toMillis(9));
        assertFalse(cache.shouldFetch("shoes"));

        // At 11 minutes the window has passed, so the key is due once and then starts a new
        // window.
        SystemClock.sleep(TimeUnit.MINUTES.toMillis(2));
        assertTrue(cache.shouldFetch("shoes"));
        assertFalse(cache.shouldFetch("shoes"));
    }
}
