/*
 * Binds two strings to a small row through the DetailBinding2 base: one fills the description text
 * view, and the other decides whether the share button is visible. Each setter sets its own dirty
 * bit, 0x2 for title and 0x1 for subtitle, and schedules a rebind, while invalidateAll sets 0x4.
 * executeBindings reads and clears the bits under the lock and updates only the views whose inputs
 * changed.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ImageHelper;

/**
 * Shows the title text, and shows the right icon only when the subtitle (the callers' mode) is non-empty.
 */
public class TextImageBinding extends DetailBinding2
{
    @NonNull
    private final ConstraintLayout mRootLayout;
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * The ids for the icon and divider views map to slots 3 and 4. Slots 1 and 2 come from layout
     * tags, and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static
    {
        sViewsWithIds.put(R.id.desc_icon, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }
    
    /**
     * Starts with every bit set, then the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    
    public TextImageBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized (this) {
            mDirtyFlags |= (long) 2;
        }
        // Notifies bindable property 9 for the title; setSubtitle below uses 16.
        notifyPropertyChanged(9);
        super.requestRebind();

    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= (long) 1;
        }
        notifyPropertyChanged(16);
        super.requestRebind();

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals swap names. The one called subtitle holds this.title and is shown as text,
        // while the one called title holds this.subtitle and only drives the button's visibility.
        java.lang.String subtitle = this.title;
        java.lang.String title = this.subtitle;
        boolean titleHasCaption = false;
        int titleLength = 0;

        // 0x5 is the subtitle bit plus the invalidate-all bit. A null subtitle counts as length 0, so
        // null and "" both hide the icon.
        if ((dirtyFlags & 0x5L) != 0) {

                if (title != null) {
                    // read title.length()
                    titleLength = title.length();
                }

                // read (title.length()) > (0)
                titleHasCaption = (titleLength > 0);
        }

        // 0x6 is the title bit plus the invalidate-all bit, so a subtitle change alone leaves the
        // text untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionView, subtitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // setVisibleOrInvisible keeps the button's space when it is hidden. For example, title
            // "News" with subtitle "" shows News and an invisible button, while subtitle "x" makes
            // the button visible.
            ImageHelper.setVisibleOrInvisible(this.shareButton, titleHasCaption);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks, so a full invalidate rewrites the text and recomputes the
            // button's visibility.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private TextImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots 3 and 2 are the two images, slot 1 is the text view and slot 4 is the divider
        // view, passed in that order to the base constructor.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[1], (android.view.View) bindings[4]);
        // Clears the binding tags on the tagged views once mapBindings has used them to find those
        // views.
        this.shareButton.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        // The first pass runs with both strings null, so the text is cleared and the share button
        // is invisible.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Handles BR.title and BR.subtitle. Any other id returns false, and a value that is not a
        // String fails on the cast.
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
        } else {
            return false;
        }
        return true;
    }
}
