/*
 * Classifies a URL by plain substring search for extension names anywhere in it, so "a.png?x" and
 * a path containing "jpg" both count as images. A null URL counts as neither image nor video.
 */
package com.valdavel.womanbig.util;

public class MediaTypeUtil {

    private static boolean containsAny(String url, String[] types) {
        if (url == null) {
            return false;
        } else {
            for (String type : types) {
                if (url.contains(type)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean isEmpty(String url) {
        return url == null || url.length() == 0;
    }

    public static boolean isImage(String url) {
        String[] imageTypes = {"png", "gif", "jpg"};
        return containsAny(url, imageTypes);
    }

    public static boolean isVideo(String url) {
        String[] videoTypes = {"mp4"};
        return containsAny(url, videoTypes);
    }
}
