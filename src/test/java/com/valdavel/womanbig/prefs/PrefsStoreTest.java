/*
 * Checks that PrefsStore's random code is exactly ten decimal digits and that a second PrefsStore
 * over the same application returns the same code, so the code is stored rather than made afresh
 * each time.
 */
package com.valdavel.womanbig.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {
    @Test
    public void randomCodeIsTenDigitsAndKeptAcrossInstances() {
        Application app = RuntimeEnvironment.getApplication();
        String code = new PrefsStore(app).getRandomCode();
        assertTrue(code, code.matches("[0-9]{10}"));
        assertEquals(code, new PrefsStore(app).getRandomCode());
    }
}
