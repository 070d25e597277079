/*
 * Base binding for a search screen that keeps the input field, clear icon, empty-state text and
 * content frame as public final fields. The searchLayout argument is accepted so subclasses can
 * pass every mapped view, but no field holds it.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseSearchBinding extends ViewDataBinding {

    public final AutoCompleteTextView searchInput;
    public final ImageView clearImage;
    public final TextView emptyText;
    public final FrameLayout contentFrame;

    protected BaseSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AutoCompleteTextView searchInput, ImageView clearImage
        , RelativeLayout searchLayout, TextView emptyText, FrameLayout contentFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.clearImage = clearImage;
        this.emptyText = emptyText;
        this.contentFrame = contentFrame;
    }
}
