/*
 * Binds a search result screen to a SearchViewModel, a Resource and a count. The view model
 * supplies six LiveData values, an image and a category text for each of three slots;
 * executeBindings reads each one and re-registers it for observation, so a later value change
 * arrives in onFieldChange, sets that value's bit and rebinds just that part. A slot's layout is
 * gone whenever its image value is null. The resource status shows the content layout only on
 * SUCCESS and hides the refresh layout on ERROR, and the resource and count are also passed on to
 * the included status view.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.search.SearchViewModel;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public class SearchResultBinding extends CollectionEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-six slots; the status view include sits at slot 12 under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(
            0, new String[]{"view_status"},
            new int[]{12}, new int[]{R.layout.view_status});
        // These ids fill slots 13 to 25, which the constructor casts to the check boxes, lists,
        // scroll views and other views that get no bound value here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231287, 13);
        sViewsWithIds.put(2131231289, 14);
        sViewsWithIds.put(2131231266, 15);
        sViewsWithIds.put(2131231384, 16);
        sViewsWithIds.put(2131231107, 17);
        sViewsWithIds.put(2131230846, 18);
        sViewsWithIds.put(2131230847, 19);
        sViewsWithIds.put(2131230848, 20);
        sViewsWithIds.put(2131231218, 21);
        sViewsWithIds.put(2131231267, 22);
        sViewsWithIds.put(2131231385, 23);
        sViewsWithIds.put(2131231055, 24);
        sViewsWithIds.put(2131231217, 25);
    }
    @NonNull
    private final ConstraintLayout rootLayout4;
    @NonNull
    private final LinearLayout contentLayout;
    // status bits
    private long mDirtyFlags = -1L;

    public SearchResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        statusView.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    public void setSelectedItem(@Nullable SearchViewModel SelectedItem) {
        // The view model is kept in dataEntry and marks bit 0x80, which is in every slot mask, so
        // replacing it re-reads all six LiveData values.
        this.dataEntry = SelectedItem;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setResource(@Nullable Resource Resource) {
        // Bit 0x100 is read by the 0x500 masks for status-driven visibility.
        this.resource = Resource;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setCount(int Count) {
        // The count is kept in selectedCount and marks bit 0x200, read by the 0x600 mask.
        this.selectedCount = Count;
        synchronized(this) {
            // set flag for this binding's bit location in mDirtyFlags to 1
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Bits in mDirtyFlags: 0x1 talent0Image, 0x2 status view, 0x4 talent1Image, 0x8
     * talent0Category, 0x10 talent2Image, 0x20 talent1Category, 0x40 talent2Category, 0x80 view
     * model, 0x100 resource, 0x200 count, 0x400 full refresh.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        SearchViewModel SelectedItem = this.dataEntry;
        Resource Resource = this.resource;
        int Count = this.selectedCount;
        // local variables
        String talent0ImageValue = null;
        boolean talent0ImageVisible = false;
        String talent1ImageValue = null;
        boolean talent1ImageVisible = false;
        String talent0CategoryValue = null;
        String talent2ImageValue = null;
        boolean talent2ImageVisible = false;
        String talent1CategoryValue = null;
        String talent2CategoryValue = null;
        boolean statusSuccess = false;
        boolean statusNotError = false;

        // 0x400 is the bit set by invalidateAll()
        if ((dirtyFlags & 0x4fdL) != 0) {
            // Each mask is the value's own bit plus 0x80 and 0x400; example: 0x481 = 0x1 | 0x80 |
            // 0x400, so slot one's image is re-read when its LiveData fires, the view model
            // changes or everything is invalidated.
            if ((dirtyFlags & 0x481L) != 0) {
                LiveData<String> talent0Image = (SelectedItem != null) ? SelectedItem.talent0Image : null;
                // The registration id matches the onFieldChange case; passing null drops the
                // previous observation, so a null view model leaves nothing observed for this
                // slot.
                updateLiveDataRegistration(0, talent0Image);
                talent0ImageValue = (talent0Image != null) ? talent0Image.getValue() : null;
                // Only null hides the slot; any non-null string, even an empty one, keeps it
                // visible.
                talent0ImageVisible = talent0ImageValue != null;
            }
            if ((dirtyFlags & 0x484L) != 0) {
                LiveData<String> talent1Image = (SelectedItem != null) ? SelectedItem.talent1Image : null;
                updateLiveDataRegistration(2, talent1Image);
                talent1ImageValue = (talent1Image != null) ? talent1Image.getValue() : null;
                talent1ImageVisible = talent1ImageValue != null;
            }
            if ((dirtyFlags & 0x488L) != 0) {
                LiveData<String> talent0Category = (SelectedItem != null) ? SelectedItem.talent0Category : null;
                updateLiveDataRegistration(3, talent0Category);
                talent0CategoryValue = (talent0Category != null) ? talent0Category.getValue() : null;
            }
            if ((dirtyFlags & 0x490L) != 0) {
                LiveData<String> talent2Image = (SelectedItem != null) ? SelectedItem.talent2Image : null;
                updateLiveDataRegistration(4, talent2Image);
                talent2ImageValue = (talent2Image != null) ? talent2Image.getValue() : null;
                talent2ImageVisible = talent2ImageValue != null;
            }
            if ((dirtyFlags & 0x4a0L) != 0) {
                LiveData<String> talent1Category = (SelectedItem != null) ? SelectedItem.talent1Category : null;
                updateLiveDataRegistration(5, talent1Category);
                talent1CategoryValue = (talent1Category != null) ? talent1Category.getValue() : null;
            }
            if ((dirtyFlags & 0x4c0L) != 0) {
                LiveData<String> talent2Category = (SelectedItem != null) ? SelectedItem.talent2Category : null;
                updateLiveDataRegistration(6, talent2Category);
                talent2CategoryValue = (talent2Category != null) ? talent2Category.getValue() : null;
            }
        }
        if ((dirtyFlags & 0x500L) != 0) {
            // 0x500 is the resource bit or full refresh; a null resource gives status null, so the
            // content is hidden and the refresh layout shown.
            Status resourceStatus = (Resource != null) ? Resource.status : null;
            statusNotError = resourceStatus != Status.ERROR;
            statusSuccess = resourceStatus == Status.SUCCESS;
        }

        if ((dirtyFlags & 0x481L) != 0) {
            // When the slot has no image the loader is called with null and the slot's layout is
            // hidden.
            ImageHelper.loadImageWithCache(this.imageFirst, talent0ImageValue);
            ImageHelper.setVisibleOrGone(this.layoutFirst, talent0ImageVisible);
        }
        if ((dirtyFlags & 0x484L) != 0) {
            ImageHelper.loadImageWithCache(this.imageSecond, talent1ImageValue);
            ImageHelper.setVisibleOrGone(this.layoutSecond, talent1ImageVisible);
        }
        if ((dirtyFlags & 0x490L) != 0) {
            ImageHelper.loadImageWithCache(this.imageThird, talent2ImageValue);
            ImageHelper.setVisibleOrGone(this.layoutThird, talent2ImageVisible);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            ImageHelper.setVisibleOrGone(this.contentLayout, statusSuccess);
            ImageHelper.setVisibleOrGone(this.refreshLayout, statusNotError);
            this.statusView.setResource(Resource);
        }
        if ((dirtyFlags & 0x488L) != 0) {
            // Category text is bound on its own bit, independent of the image, so a category can
            // be set while its slot is hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFirst, talent0CategoryValue);
        }
        if ((dirtyFlags & 0x4a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSecond, talent1CategoryValue);
        }
        if ((dirtyFlags & 0x4c0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textThird, talent2CategoryValue);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // 0x600 is the count bit or the full-refresh bit.
            this.statusView.setCurrentIndex(Count);
        }
        // Runs the include's pending bindings now so it shows the resource and count set above.
        ViewDataBinding.executeBindingsOn(this.statusView);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (statusView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 appears in every mask, so assignment covers all bindings.
                mDirtyFlags = 0x400L;
        }
        statusView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 2 to 6 are the LiveData registered in executeBindings and id 1 is the status
        // view include; each handler sets the matching bit.
        switch (localFieldId) {
            case 0 :
                return onChangeDataEntryTalent0Image((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeStatusView((ViewStubsBaseBinding) object, fieldId);
            case 2 :
                return onChangeDataEntryTalent1Image((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeDataEntryTalent0Category((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeDataEntryTalent2Image((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeDataEntryTalent1Category((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeDataEntryTalent2Category((MutableLiveData<String>) object, fieldId);
            default :
                return false;
        }
    }
    /**
     * A LiveData value change arrives as fieldId 0 and marks bit 0x1, which the 0x481 masks pick
     * up on the next pass.
     */
    private boolean onChangeDataEntryTalent0Image(MutableLiveData<String> DataEntryTalent0Image, int fieldId) {
        switch (fieldId) {
            // BR._all
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x2 for any whole-include change.
     */
    private boolean onChangeStatusView(ViewStubsBaseBinding StatusView, int fieldId) {
        switch (fieldId) {
            // BR._all
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x4, read by the 0x484 masks.
     */
    private boolean onChangeDataEntryTalent1Image(MutableLiveData<String> DataEntryTalent1Image, int fieldId) {
        switch (fieldId) {
            // BR._all
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x8, read by the 0x488 masks.
     */
    private boolean onChangeDataEntryTalent0Category(MutableLiveData<String> DataEntryTalent0Category, int fieldId) {
        switch (fieldId) {
            // BR._all
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x10, read by the 0x490 masks.
     */
    private boolean onChangeDataEntryTalent2Image(MutableLiveData<String> DataEntryTalent2Image, int fieldId) {
        switch (fieldId) {
            // BR._all
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x20, read by the 0x4a0 masks.
     */
    private boolean onChangeDataEntryTalent1Category(MutableLiveData<String> DataEntryTalent1Category, int fieldId) {
        switch (fieldId) {
            // BR._all
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x40, read by the 0x4c0 masks.
     */
    private boolean onChangeDataEntryTalent2Category(MutableLiveData<String> DataEntryTalent2Category, int fieldId) {
        switch (fieldId) {
            // BR._all
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private SearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven locally observed fields match the ids handled in onFieldChange; slots are cast in
        // the order the superclass expects.
        super(bindingComponent, root, 7, (CheckBox) bindings[18], (CheckBox) bindings[19], (CheckBox) bindings[20],
                (ImageView) bindings[4], (ImageView) bindings[7], (ImageView) bindings[10], (ImageView) bindings[24],
                (ConstraintLayout) bindings[17], (LinearLayout) bindings[3], (LinearLayout) bindings[6],
                (LinearLayout) bindings[9], (RecyclerView) bindings[25], (RecyclerView) bindings[21],
                (BGARefreshLayout) bindings[1], (RelativeLayout) bindings[15], (RelativeLayout) bindings[22],
                (ScrollView) bindings[13], (NestedScrollView) bindings[14], (TextView) bindings[16],
                (TextView) bindings[23], (TextView) bindings[5], (TextView) bindings[8], (TextView) bindings[11],
                (ViewStubsBaseBinding) bindings[12]);
        // Clearing tags on bound views removes the markers mapBindings used to find them.
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.imageThird.setTag(null);
        this.layoutFirst.setTag(null);
        this.layoutSecond.setTag(null);
        this.layoutThird.setTag(null);
        this.rootLayout4 = (ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        // The content layout is kept here because only this binding toggles its visibility.
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);
        setContainedBinding(this.statusView);
        setRootTag(root);
        // Starts from the full-refresh bit so the first pass reads and observes every LiveData.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; the count is unboxed from an Integer, so it must not be null.
        if (BR.viewModel == variableId) {
            setSelectedItem((SearchViewModel) variable);
        } else if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else if (BR.position == variableId) {
            setCount((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
