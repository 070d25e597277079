/*
 * Abstract binding for styled text: it keeps a title view and a protected Spanned slot, and
 * subclasses implement setText to bind it.
 */
package com.valdavel.womanbig.binding;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SpannedTextBinding extends ViewDataBinding {

    public final TextView titleView;
    protected Spanned text;

    protected SpannedTextBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleView, TextView subtitleView, TextView footerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setText(Spanned text);

}
