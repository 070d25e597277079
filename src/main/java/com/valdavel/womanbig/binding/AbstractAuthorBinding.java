/*
 * Base binding holder for a layout that shows an author name and a date. The subclass constructor
 * supplies both text views, and setAuthor applies an AuthorBean, whose latest value is kept in
 * mAuthor.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.AuthorBean;

public abstract class AbstractAuthorBinding extends ViewDataBinding {
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView dateText;
    protected AuthorBean mAuthor;

    protected AbstractAuthorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView authorText
        , TextView dateText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authorText = authorText;
        this.dateText = dateText;
    }

    /**
     * May receive null; AuthorItemBinding then sets both texts to null.
     */
    public abstract void setAuthor(@Nullable AuthorBean author);
}
