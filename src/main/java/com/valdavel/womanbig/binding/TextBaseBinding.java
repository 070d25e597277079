/*
 * Abstract base exposing an image view, a title text view and a divider view. It holds a text
 * value that subclasses store through setText and callers read back with getText.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final TextView titleView;

    public final View dividerView;

    /**
     * Stays null until a subclass's setText stores a value, so getText returns null before then.
     */
    protected String text;

    protected TextBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView titleView, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
        this.dividerView = dividerView;
    }

    public abstract void setText(String text);

    public String getText() {
        return text;
    }

}
