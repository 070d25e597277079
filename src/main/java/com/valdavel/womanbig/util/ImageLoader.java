/*
 * Each call turns the instance's current flags into fresh Glide options, so changing a flag
 * affects only later loads. baseOptions() turns the caching and circular flags into a new
 * RequestOptions. The URL loaders pass it through build(), which adds the crop, the thumbnail and
 * the cross-fade and returns the builder that into() starts. The GIF and resource loaders apply
 * only the base options, with no crop choice and no cross-fade.
 */
package com.valdavel.womanbig.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views through Glide, tied to the lifecycle it was made with. The flags set
 * on an instance apply to every later load: fade (cross-fade in), disk and memory caching, and
 * circular cropping. The boolean arguments of the loaders are, in order: animate (cross-fade,
 * when fading is on), centerCrop (else fitCenter) and thumbnail (show a tenth-size image first).
 */
public class ImageLoader {
    private final RequestManager requests;
    private boolean fadeEnabled = true;
    private boolean cacheOnDisk = true;
    private boolean cacheInMemory = true;
    /**
     * When set, baseOptions() adds circleCrop and build() leaves out centerCrop and fitCenter,
     * since either would replace the circle crop as the image's transformation.
     */
    private boolean circular;

    public ImageLoader(Context context) {
        requests = Glide.with(context);
    }

    public ImageLoader(Fragment fragment) {
        requests = Glide.with(fragment);
    }

    public ImageLoader(Activity activity) {
        requests = Glide.with(activity);
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    /**
     * Sets both caches at once; the two setters below can then change one of them on its own.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheOnDisk = cacheEnabled;
        this.cacheInMemory = cacheEnabled;
    }

    public void setCacheOnDisk(boolean cacheOnDisk) {
        this.cacheOnDisk = cacheOnDisk;
    }

    public void setCacheInMemory(boolean cacheInMemory) {
        this.cacheInMemory = cacheInMemory;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    public void loadGif(String url, ImageView view) {
        requests.asGif().load(url).apply(baseOptions()).into(view);
    }

    public void load(int resourceId, ImageView view) {
        requests.load(resourceId).apply(baseOptions()).into(view);
    }

    /**
     * Same as loadImage with fitCenter instead of centerCrop, and no thumbnail.
     */
    public void loadSimple(String url, ImageView view, boolean animate) {
        loadImage(url, view, animate, false, false);
    }

    public void loadImage(String url, ImageView view, boolean animate) {
        loadImage(url, view, animate, true, false);
    }

    public void loadImage(String url, ImageView view, boolean animate, boolean centerCrop) {
        loadImage(url, view, animate, centerCrop, false);
    }

    public void loadImage(String url, ImageView view, boolean animate, boolean centerCrop, boolean thumbnail) {
        build(url, animate, centerCrop, thumbnail, baseOptions()).into(view);
    }

    public void loadWithOptions(String url, ImageView view, boolean animate, boolean centerCrop, boolean thumbnail) {
        loadImage(url, view, animate, centerCrop, thumbnail);
    }

    public void loadWithPlaceholderResource(String url, ImageView view, boolean animate, boolean centerCrop,
                                            boolean thumbnail, int placeholderResource) {
        // One resource serves as both placeholder and error image, so a failed load keeps showing
        // what was shown while loading.
        RequestOptions options = baseOptions().placeholder(placeholderResource).error(placeholderResource);
        build(url, animate, centerCrop, thumbnail, options).into(view);
    }

    private RequestBuilder<android.graphics.drawable.Drawable> build(String url, boolean animate, boolean centerCrop,
                                                                     boolean thumbnail, RequestOptions options) {
        // Crop mode is chosen only for non-circular images; baseOptions() has already added
        // circleCrop otherwise.
        if (!circular) {
            options = centerCrop ? options.centerCrop() : options.fitCenter();
        }
        RequestBuilder<android.graphics.drawable.Drawable> request = requests.load(url).apply(options);
        if (thumbnail) {
            // The thumbnail is the same URL at a tenth of the target size, e.g. 100 px for a 1000
            // px view. It shows until the full image arrives.
            request = request.thumbnail(0.1f);
        }
        // The caller's animate flag fades only while the instance's fade flag is on; with either
        // off the image appears at once.
        if (animate && fadeEnabled) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        return request;
    }

    private RequestOptions baseOptions() {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(cacheOnDisk ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .skipMemoryCache(!cacheInMemory);
        if (circular) {
            options = options.circleCrop();
        }
        return options;
    }
}
