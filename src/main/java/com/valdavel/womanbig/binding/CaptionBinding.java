/*
 * Abstract data-binding base that declares no bindable variables and only holds captionView, the
 * single TextView a subclass passes in; nothing here binds a value to it.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CaptionBinding extends ViewDataBinding {

    // Views
    public final android.widget.TextView captionView;

    // Constructor
    protected CaptionBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount

            , android.widget.TextView captionView
            ) {
        super(bindingComponent, root, localFieldCount);
        // The public final field is the only way this class hands the view to callers.
        this.captionView = captionView;
    }

}
