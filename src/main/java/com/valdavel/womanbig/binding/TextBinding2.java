/*
 * Base type for a layout with one TextView. It exposes that view as a final field and keeps mText
 * for a subclass's setText to store and bind.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBinding2 extends ViewDataBinding {
    protected String mText;
    public final TextView mTextView;

    protected TextBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mTextView = text;
    }

    public abstract void setText(String text);
}
