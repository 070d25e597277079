/*
 * Abstract data-binding holder for a layout with one image and one button. Subclasses pass the
 * views in through the constructor, which keeps the image and exposes the button under several
 * field names.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseButtonImageBinding extends ViewDataBinding
{
    @NonNull
    public final ImageView mImage;
    @NonNull
    public final Button mButton;
    public final Button button;
    public final Button retryButton;
    public final Button actionButton;
    
    protected BaseButtonImageBinding(final Object bindingComponent, final View view, final int localFieldCount, final Button button, final ImageView backgroundView, final TextView messageView, final TextView timeView) {
        super(bindingComponent, view, localFieldCount);
        // The same Button instance is stored in mButton, button, retryButton and actionButton, so
        // a listener or state set through any one of them affects all four.
        this.mButton = button;
        this.mImage = backgroundView;
        this.button = button;
        this.retryButton = button;
        this.actionButton = button;
    }
}
