/*
 * Abstract data-binding holder for a form layout with an edit text, a save image, three spinners,
 * two relative layouts and three divider views. A subclass supplies the views through the
 * constructor and implements setFlag to bind the Boolean held in mFlag. The views are exposed as
 * public fields for callers to read or wire up directly.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFormBinding extends ViewDataBinding
{
    /**
     * This is a boxed Boolean, so it can be null, and a subclass has to decide how null is shown
     * when it binds.
     */
    @Bindable
    protected Boolean mFlag;
    @NonNull
    public final AppCompatSpinner mSpinnerA;
    @NonNull
    public final RelativeLayout mLayoutTop;
    @NonNull
    public final RelativeLayout mLayoutBottom;
    @NonNull
    public final EditText mEditText;
    @NonNull
    public final AppCompatSpinner mSpinnerB;
    @NonNull
    public final AppCompatSpinner mSpinnerC;
    @NonNull
    public final View mDividerA;
    @NonNull
    public final View mDividerB;
    @NonNull
    public final View mDividerC;
    @NonNull
    public final ImageView ivSave;

    /**
     * Arguments are matched by position: the ImageView argument becomes ivSave, LayoutTop and
     * LayoutBottom fill mLayoutTop and mLayoutBottom, SpinnerA to SpinnerC fill mSpinnerA to
     * mSpinnerC, and DividerA to DividerC fill mDividerA to mDividerC.
     */
    protected BaseFormBinding(final Object bindingComponent, final View view, final int localFieldCount, final EditText editText, final ImageView ImageView, final RelativeLayout Layout, final RelativeLayout LayoutTop, final RelativeLayout LayoutBottom, final RelativeLayout LayoutSubmit, final AppCompatSpinner SpinnerA, final AppCompatSpinner SpinnerB, final AppCompatSpinner SpinnerC, final TextView LabelA, final TextView LabelB, final TextView LabelC, final TextView LabelD, final TextView LabelE, final View DividerA, final View DividerB, final View DividerC) {
        super(bindingComponent, view, localFieldCount);
        this.mEditText = editText;
        this.ivSave = ImageView;
        this.mLayoutTop = LayoutTop;
        this.mLayoutBottom = LayoutBottom;
        this.mSpinnerA = SpinnerA;
        this.mSpinnerB = SpinnerB;
        this.mSpinnerC = SpinnerC;
        this.mDividerA = DividerA;
        this.mDividerB = DividerB;
        this.mDividerC = DividerC;
    }

    public abstract void setFlag(@Nullable Boolean flag);
}
