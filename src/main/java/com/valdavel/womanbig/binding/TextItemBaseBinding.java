/*
 * Abstract base exposing left and right image views and a text view, plus a protected text string.
 * setText is left to subclasses, which decide how the string reaches textView.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBaseBinding extends ViewDataBinding {

    public final ImageView imageLeft;

    public final ImageView imageRight;

    public final TextView textView;

    /**
     * Protected so that subclasses can keep the value passed to setText and read it when binding.
     */
    protected String text;

    protected TextItemBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageLeft, ImageView imageRight, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.textView = textView;
    }

    public abstract void setText(String text);

}
