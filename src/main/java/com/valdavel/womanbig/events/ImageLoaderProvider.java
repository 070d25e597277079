/*
 * Gives data binding one events ImageLoader, built from either a Fragment or an Activity; every
 * getImageLoader call returns that same instance.
 */
package com.valdavel.womanbig.events;

import android.app.Activity;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.Fragment;

public class ImageLoaderProvider implements DataBindingComponent {

    private final ImageLoader loader;

    public ImageLoaderProvider(Fragment fragment) {
        loader = new ImageLoader(fragment);
    }

    public ImageLoaderProvider(Activity activity) {
	    loader = new ImageLoader(activity);
    }

    @Override
    public ImageLoader getImageLoader() {
        return loader;
    }
}
