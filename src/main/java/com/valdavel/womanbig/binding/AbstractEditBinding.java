/*
 * Base binding holder for an editing layout with three text inputs, a save image, a
 * RelativeLayout, and two plain views above and below. Subclasses pass the views to the
 * constructor, which keeps every one of them except the ConstraintLayout.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractEditBinding extends ViewDataBinding {
    @NonNull
    public final EditText editFirst;
    @NonNull
    public final EditText editSecond;
    @NonNull
    public final EditText editThird;
    @NonNull
    public final ImageView ivSave;
    @NonNull
    public final RelativeLayout layout;
    /**
     * Typed with the fully qualified android.view.View, the same class as the imported View.
     */
    @NonNull
    public final android.view.View topView;
    @NonNull
    public final android.view.View bottomView;
    protected AbstractEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText editFirst
        , EditText editSecond
        , EditText editThird
        , ImageView ivSave
        , RelativeLayout layout
        , ConstraintLayout mainLayout
        , android.view.View topView
        , android.view.View bottomView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editFirst = editFirst;
        this.editSecond = editSecond;
        this.editThird = editThird;
        this.ivSave = ivSave;
        // layout holds the RelativeLayout argument; the mainLayout argument has no field here.
        this.layout = layout;
        this.topView = topView;
        this.bottomView = bottomView;
    }
}
