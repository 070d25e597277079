/*
 * Static helpers for views. The two loaders build a new ImageLoader on each call, turn fading off
 * and caching on or off, and send a URL to loadGif when it contains ".gif" and to loadImage
 * otherwise. The other two map a boolean to VISIBLE or to a hidden state.
 */
package com.valdavel.womanbig.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valdavel.womanbig.util.ImageLoader;

public class ImageHelper {
    public static void loadImageWithCache(ImageView imageView, String url) {
        ImageLoader imageLoader = new ImageLoader(imageView.getContext());
        try {
            imageLoader.setFadeEnabled(false);
            imageLoader.setCacheEnabled(true);
            // A null or empty URL loads nothing here. The no-cache variant below checks only for
            // null, so an empty string still reaches the loader.
            if (!TextUtils.isEmpty(url)) {
                // This is a plain substring test anywhere in the URL, so "x.gif?s=1" also goes to
                // loadGif.
                if (url.contains(".gif")) {
                    imageLoader.loadGif(url, imageView);
                } else {
                    imageLoader.loadImage(url, imageView, true);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void loadImageWithoutCache(ImageView imageView, String url) {
        ImageLoader imageLoader = new ImageLoader(imageView.getContext());
        try {
            imageLoader.setFadeEnabled(false);
            imageLoader.setCacheEnabled(false);
            if(url != null) {
                if (url.contains(".gif")) {
                    imageLoader.loadGif(url, imageView);
                } else {
                    imageLoader.loadImage(url, imageView, true);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void setVisibleOrGone(View view, boolean usingOrGone) {
        view.setVisibility(usingOrGone ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleOrInvisible(View view, boolean usingOrInvisible) {
        view.setVisibility(usingOrInvisible ? View.VISIBLE : View.INVISIBLE);
    }
}
