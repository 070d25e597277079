/*
 * Shows an AuthorBean's author and date in two text views of a ConstraintLayout item. The public
 * constructor maps the views out of the inflated root, and the private one captures and untags
 * them, then calls invalidateAll for a first bind. setAuthor, or setVariable with BR.item, stores
 * the bean and sets a dirty bit; executeBindings later takes and clears the bits under the lock
 * and copies both strings into the views.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.model.AuthorBean;

public class AuthorItemBinding extends AbstractAuthorBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mRootLayout;
    static {
        // No view is found by id alone; all three come from binding tags.
        sViewsWithIds = null;
    }

    public AuthorItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the root: slot 0 is the root layout, 1 the
        // author text and 2 the date text, as the casts below read them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AuthorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.authorText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set; executeBindings tests 0x3, so this alone rebinds both
                // texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setAuthor(@Nullable AuthorBean Author) {
        this.mAuthor = Author;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setAuthor arriving during the bind sets its bit
            // again and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        AuthorBean author = mAuthor;
        java.lang.String date = null;
        java.lang.String mAuthorAuthor = null;
        if ((dirtyFlags & 0x3L) != 0) {

                // A null author leaves both strings null, so both text views receive null text.
                if (author != null) {
                    // read author.author
                    mAuthorAuthor = author.getAuthor();
                    // read author.date
                    date = author.getDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.authorText, mAuthorAuthor);
            TextViewBindingAdapter.setText(this.dateText, date);
        }
    }
    /**
     * Field initializers run after super returns, and the constructor's invalidateAll then
     * overwrites this all-ones start with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): author
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false so the caller knows it was not handled; a value that is not
        // an AuthorBean fails with ClassCastException.
        if (BR.item == variableId) {
            setAuthor((AuthorBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
