/*
 * Wraps the util ImageLoader with three loading presets that differ in disk caching and in the
 * options passed on; memory caching is off in all three. Each preset does nothing for a null URL
 * and sends any URL containing ".gif" to loadGif. Exceptions from the loader are caught and
 * ignored, so callers never see a failed load.
 */
package com.valdavel.womanbig.events;

import android.app.Activity;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valdavel.womanbig.R;

public class ImageLoader {
    com.valdavel.womanbig.util.ImageLoader loader;

    public ImageLoader(Fragment fragment) {
        loader = new com.valdavel.womanbig.util.ImageLoader(fragment);
    }
    public ImageLoader(Activity activity) {
	    loader = new com.valdavel.womanbig.util.ImageLoader(activity);
    }


    public void loadImage(ImageView imageView, String url) {
        try {
            // Cache flags are set on the shared loader before every load, since each preset leaves
            // its own settings behind for the next call.
            loader.setCacheOnDisk(true);
            loader.setCacheInMemory(false);
            if (url != null) {
                if (url.contains(".gif"))
                    loader.loadGif(url, imageView);
                else
                    loader.loadWithOptions(url, imageView, true, true, true);
            }
        } catch (Exception e) {
        }

    }
    public void loadStatic(ImageView imageView, String url){
        try {
            // Disk caching is off here, unlike the other two presets.
            loader.setCacheOnDisk(false);
            loader.setCacheInMemory(false);
            if (url != null) {
                if (url.contains(".gif"))
                    loader.loadGif(url, imageView);
                else
                    loader.loadSimple(url, imageView, true);
            }
        } catch (Exception e) {}
    }

    public void loadWithPlaceholder(ImageView imageView, String url){
        try{
            loader.setCacheOnDisk(true);
            // Non-GIF images get R.drawable.woman_bmi as the placeholder; the boolean options are
            // passed through as given.
            loader.setCacheInMemory(false);
            if (url != null) {
                if (url.contains(".gif"))
                    loader.loadGif(url, imageView);
                else
                    loader.loadWithPlaceholderResource(url, imageView, true, false, true, R.drawable.woman_bmi);
            }
        } catch (Exception e) {}
    }

}
