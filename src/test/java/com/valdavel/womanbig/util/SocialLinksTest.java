/*
 * Checks SocialLinks' three input checks against fixed samples: email shape, password length and
 * character mix, and whether a yyyy/MM/dd date string lies after the current day. Each assertion
 * pins one accepted or rejected case.
 */
package com.valdavel.womanbig.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialLinksTest {
    @Test
    public void emailNeedsNameAtDomainDotSuffix() {
        assertTrue(SocialLinks.isValidEmail("mei.lin+news@mail.example.tw"));
        // Leading and trailing spaces still pass, while a space inside the local part fails.
        assertTrue(SocialLinks.isValidEmail(" amy@site.example "));
        assertFalse(SocialLinks.isValidEmail("amy@site"));
        assertFalse(SocialLinks.isValidEmail("amy site@site.example"));
        assertFalse(SocialLinks.isValidEmail("@site.example"));
        assertFalse(SocialLinks.isValidEmail(null));
    }

    @Test
    public void passwordIsSixToTwentyLettersAndDigitsWithBoth() {
        assertTrue(SocialLinks.isValidPassword("abc123"));
        assertTrue(SocialLinks.isValidPassword("A1r4J2o8K4t5Q9q5Q4v0"));
        // Five and twenty-one characters sit one past each end of the accepted six-to-twenty
        // range.
        assertFalse(SocialLinks.isValidPassword("ab123"));
        assertFalse(SocialLinks.isValidPassword("A1z7J5p4S7h7O2z9R6b6q"));
        // Letters only or digits only fail, so a password needs at least one of each.
        assertFalse(SocialLinks.isValidPassword("abcdefg"));
        assertFalse(SocialLinks.isValidPassword("1234567"));
        // Both kinds are present and the length fits, so the space alone makes this fail.
        assertFalse(SocialLinks.isValidPassword("abc 123"));
    }

    @Test
    public void onlyDatesAfterTodayAreAfterToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        Calendar day = Calendar.getInstance();
        // Today's date formatted the same way counts as not after today, so the comparison is
        // strictly later.
        assertFalse(SocialLinks.isDateAfterToday(format.format(day.getTime())));
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(SocialLinks.isDateAfterToday(format.format(day.getTime())));
        // A past date and an unparseable string both give false rather than throwing.
        assertFalse(SocialLinks.isDateAfterToday("1990/05/20"));
        assertFalse(SocialLinks.isDateAfterToday("not a date"));
    }
}
