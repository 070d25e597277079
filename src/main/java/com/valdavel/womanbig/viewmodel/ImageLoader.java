/*
 * Static helper that lazily builds one shared util ImageLoader from the first view's context, then
 * loads each non-null URL, as a gif when the URL contains ".gif".
 */
package com.valdavel.womanbig.viewmodel;

import android.widget.ImageView;

public class ImageLoader {
    public static com.valdavel.womanbig.util.ImageLoader imageLoader;

    public static void loadImage(ImageView view, String url) {
        if (imageLoader == null) {
            imageLoader = new com.valdavel.womanbig.util.ImageLoader(view.getContext());
        }
        // These settings are reset on every call because the loader instance is shared.
        imageLoader.setCacheEnabled(true);
        imageLoader.setCircular(false);

        if (url != null) {
            if (url.contains(".gif")) {
                imageLoader.loadGif(url, view);
            } else {
                imageLoader.loadImage(url, view, true, true, true);
            }
        }
    }


}
