package com.valdavel.womanbig.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.valdavel.womanbig.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Input checks for the member forms, small date and app facts, and the brand's social pages
 * (opened in whatever app handles their address).
 */
public class SocialLinks {
    /**
     * The date form used by the birthday picker, "2000/01/31".
     */
    private static final String DATE_FORMAT = "yyyy/MM/dd";

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * 6 to 20 characters, letters and digits only, with at least one of each.
     */
    private static final Pattern PASSWORD = Pattern.compile(
            "^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,20}$");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isDigitsOnly(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[0-9]+");
    }

    /**
     * Latin letters, with single spaces between words allowed.
     */
    public static boolean isLettersOnly(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[A-Za-z]+( [A-Za-z]+)*");
    }

    public static String getTodayDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * True when the date is later than today. Today itself, and text that is not a date, give
     * false.
     */
    public static boolean isDateAfterToday(String date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setLenient(false);
        try {
            Date given = format.parse(date);
            Date today = format.parse(getTodayDate());
            return given.after(today);
        } catch (ParseException e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openFacebook(Context context) {
        openPage(context, context.getString(R.string.fb_url));
    }

    public static void openLine(Context context) {
        openPage(context, context.getString(R.string.line_url));
    }

    public static void openYoutube(Context context) {
        openPage(context, context.getString(R.string.you_tube_domain));
    }

    private static void openPage(Context context, String domain) {
        String url = "https://" + domain;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("SocialLinks", "no app for " + url);
        }
    }
}
