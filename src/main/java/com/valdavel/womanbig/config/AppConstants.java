package com.valdavel.womanbig.config;

/**
 * Fixed durations and the few flags and credentials that several screens share.
 */
public class AppConstants {
    /**
     * Delay in milliseconds before a member page closes itself after a successful save.
     */
    public static final int FRAGMENT_CLOSING_DURATION = 1500;
    /**
     * Delay in milliseconds before the member content page runs its follow-up step.
     */
    public static final int splashDelayMs = 1500;

    /**
     * The recognition service's access key and secret, as handed over by the server.
     */
    public static String shakeAccessKey = "";
    public static String shakeAccessSecret = "";

    public static boolean isLoggedIn;
}
