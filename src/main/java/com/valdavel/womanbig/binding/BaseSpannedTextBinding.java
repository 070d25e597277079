/*
 * Abstract data-binding holder for a single TextView. A subclass implements setText to store a
 * Spanned in mText and bind it.
 */
package com.valdavel.womanbig.binding;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseSpannedTextBinding extends ViewDataBinding
{
    /**
     * The value is kept as Spanned rather than String, so styling spans reach the TextView when it
     * is bound.
     */
    @Bindable
    protected Spanned mText;
    @NonNull
    public final TextView mTextView;

    protected BaseSpannedTextBinding(final Object bindingComponent, final View view, final int localFieldCount, final TextView textView) {
        super(bindingComponent, view, localFieldCount);
        this.mTextView = textView;
    }

    public abstract void setText(@Nullable Spanned text);
}
