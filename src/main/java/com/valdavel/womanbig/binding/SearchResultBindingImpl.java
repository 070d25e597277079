/*
 * Concrete SearchResultBinding2 that keeps the search screen's section visibility in step with a
 * view model's LiveData flags and a resource's status. Setting the view model makes the next
 * executeBindings register observers on seven of its LiveData fields. When one of them changes,
 * its handler sets a single dirty bit, and on the following pass only the views tied to that bit
 * are updated. The resource drives the status container, the refresh layout and the collection
 * binding, and position becomes the collection's current index. The three included bindings share
 * this binding's invalidation, pending state, lifecycle owner and execution.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ImageHelper;

public class SearchResultBindingImpl extends SearchResultBinding2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three included layouts hang off the root (slot 0) and fill slots 14, 15 and 16 of the
        // 27-slot array. Slots 17 to 26 are the views found by id below, and slots 1 to 13 are
        // left for views located by their binding tags.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, 
            new String[] {"view_actionbar_back_searchresult", "view_status", "collection_imageview"},
            new int[] {14, 15, 16},
            new int[] {R.layout.view_actionbar_back_searchresult, R.layout.view_status,
                R.layout.collection_imageview});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_container, 17);
        sViewsWithIds.put(R.id.nestedScrollView, 18);
        sViewsWithIds.put(R.id.label_one_hint, 19);
        sViewsWithIds.put(R.id.label_two_hint, 20);
        sViewsWithIds.put(R.id.label_three_hint, 21);
        sViewsWithIds.put(R.id.label_four_hint, 22);
        sViewsWithIds.put(R.id.label_one, 23);
        sViewsWithIds.put(R.id.label_two, 24);
        sViewsWithIds.put(R.id.label_three, 25);
        sViewsWithIds.put(R.id.label_four, 26);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * Taken from slot 2; it has no field in the base class, and its visibility flag is
     * resourceStatusSuccess.
     */
    private final android.widget.LinearLayout statusContainer;

    public SearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private SearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 10 reserves observer slots 0 to 9. onFieldChange routes slot 0 to the
        // collection handler, 6 to the action bar and 7 to the status view. Slots 1 to 5, 8 and 9
        // go to the LiveData handlers.
        super(bindingComponent, root, 10
            , (com.valdavel.womanbig.binding.ImageViewBaseBinding) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.valdavel.womanbig.widget.bga.BGARefreshLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[18]
            , (android.widget.ScrollView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (com.valdavel.womanbig.binding.BaseImageTextBinding) bindings[14]
            , (com.valdavel.womanbig.binding.ViewStubsBaseBinding) bindings[15]
            );
        // Each included binding is registered as a child of this one; all three are run by
        // executeBindingsOn at the end of every pass.
        setContainedBinding(this.actionBar);
        // Each view in slots 0 to 13 has its binding tag cleared once it is mapped.
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.statusContainer = (android.widget.LinearLayout) bindings[2];
        this.statusContainer.setTag(null);
        this.firstList.setTag(null);
        this.secondList.setTag(null);
        this.thirdList.setTag(null);
        this.fourthList.setTag(null);
        this.refreshLayout.setTag(null);
        this.panelOne.setTag(null);
        this.panelTwo.setTag(null);
        this.panelThree.setTag(null);
        this.panelFour.setTag(null);
        setContainedBinding(this.statusView);
        setContainedBinding(this.collectionView);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The dirty bits are: 0x1 collectionView, 0x2 showMoreCommodity, 0x4 showMoreArticles, 0x8
     * hasCommodity, 0x10 showMoreVideo, 0x20 hasArticles, 0x40 actionBar, 0x80 statusView, 0x100
     * hasTalents, 0x200 hasVideo, 0x400 view model, 0x800 resource, 0x1000 position, and 0x2000
     * for everything. Every mask in executeBindings contains 0x2000, so setting it alone refreshes
     * every output. The three included bindings are invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field's all-ones initializer lasts only until the constructor's
                // invalidateAll call overwrites it with 0x2000.
                mDirtyFlags = 0x2000L;
        }
        statusView.invalidateAll();
        collectionView.invalidateAll();
        actionBar.invalidateAll();
        requestRebind();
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
        if (collectionView.hasPendingBindings()) {
            return true;
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * A new view model sets 0x400, which every LiveData mask (0x2402 through 0x2600) contains. The
     * next pass therefore reads all seven LiveData fields from it and re-registers each slot
     * against the new objects. Passing null unregisters them and gives every paired view false.
     */
    @Override
    public void setSearchResult(com.valdavel.womanbig.ui.activity.searchresult.SearchResultViewModel searchResult) {
        this.searchResult = searchResult;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Sets 0x800, which only the 0x2800 checks match, so a new resource updates the status
     * container, the refresh layout and collectionView's resource and nothing else.
     */
    @Override
    public void setResource(com.valdavel.womanbig.model.Resource resource) {
        this.resource = resource;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Sets 0x1000, which the 0x3000 check matches, so only collectionView.setCurrentIndex runs on
     * the next pass.
     */
    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * The owner is passed on to all three included bindings so their LiveData observers follow the
     * same lifecycle; data binding does not observe LiveData in a binding that has no lifecycle
     * owner.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        statusView.setLifecycleOwner(lifecycleOwner);
        collectionView.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by observer slot; unknown slots return false. Which LiveData a slot carries is
     * fixed by updateLiveDataRegistration in executeBindings: slot 1 showMoreCommodity, 2
     * showMoreArticles, 3 hasCommodity, 4 showMoreVideo, 5 hasArticles, 8 hasTalents, 9 hasVideo.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCollectionChanged((com.valdavel.womanbig.binding.ViewStubsBaseBinding) object, fieldId);
            case 1 :
                return onErrorChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onContentChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onHintChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onEmptyChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onActionBarChanged((com.valdavel.womanbig.binding.ImageViewBaseBinding) object, fieldId);
            case 7 :
                return onStatusChanged((com.valdavel.womanbig.binding.BaseImageTextBinding) object, fieldId);
            case 8 :
                return onSuccessChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 9 :
                return onRefreshChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows one pattern: only fieldId 0 sets its bit and returns true to
     * request a rebind, and any other field id is ignored with false.
     */
    private boolean onActionBarChanged(com.valdavel.womanbig.binding.ImageViewBaseBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * For example, a new value posted to showMoreArticles arrives here through slot 2 and sets
     * 0x4; the next pass re-reads that value and updates only firstImage.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> SearchResultLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmptyChanged(androidx.lifecycle.MutableLiveData<Boolean> SearchResultEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onErrorChanged(androidx.lifecycle.MutableLiveData<Boolean> SearchResultError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onContentChanged(androidx.lifecycle.MutableLiveData<Boolean> SearchResultContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSuccessChanged(androidx.lifecycle.MutableLiveData<Boolean> SearchResultSuccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onHintChanged(androidx.lifecycle.MutableLiveData<Boolean> SearchResultHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onRefreshChanged(androidx.lifecycle.MutableLiveData<Boolean> SearchResultRefresh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onStatusChanged(com.valdavel.womanbig.binding.BaseImageTextBinding StatusView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onCollectionChanged(com.valdavel.womanbig.binding.ViewStubsBaseBinding CollectionView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock and the rest runs unlocked, so a change
     * arriving meanwhile sets new bits and a further rebind rather than being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> searchResultLoading = null;
        LiveData<Boolean> searchResultEmpty = null;
        LiveData<Boolean> searchResultError = null;
        LiveData<Boolean> searchResultContent = null;
        LiveData<Boolean> searchResultSuccess = null;
        LiveData<Boolean> searchResultHint = null;
        LiveData<Boolean> searchResultRefresh = null;
        com.valdavel.womanbig.ui.activity.searchresult.SearchResultViewModel searchResult = this.searchResult;
        boolean searchResultErrorJavaLangObjectBoolean = false;
        boolean searchResultLoadingJavaLangObjectBoolean = false;
        boolean searchResultContentJavaLangObjectBoolean = false;
        boolean searchResultHintJavaLangObjectBoolean = false;
        com.valdavel.womanbig.model.Resource resource = this.resource;
        boolean resourceStatusErrorJava0 = false;
        boolean searchResultEmptyJavaLangObjectBoolean = false;
        com.valdavel.womanbig.model.Status resourceStatus = null;
        boolean searchResultSuccessJavaLangObjectBoolean = false;
        boolean resourceStatusSuccess = false;
        boolean searchResultRefreshJavaLangObjectBoolean = false;
        int position = this.position;

        // 0x273e joins the seven LiveData bits (0x2, 0x4, 0x8, 0x10, 0x20, 0x100, 0x200) with the
        // view-model bit 0x400 and the full-refresh bit 0x2000; the view model's LiveData fields
        // are read only when one of these is set.
        if ((dirtyFlags & 0x273eL) != 0) {


            // Each inner block pairs one LiveData bit with 0x2400, so 0x2402 fires on a full
            // refresh, on a new view model or on a change to showMoreCommodity.
            if ((dirtyFlags & 0x2402L) != 0) {

                    if (searchResult != null) {
                        // read searchResult.error
                        searchResultError = searchResult.showMoreCommodity;
                    }
                    // Registering slot 1 against the current object replaces any earlier observer
                    // on that slot; with no view model the value is null and nothing is observed
                    // there.
                    updateLiveDataRegistration(1, searchResultError);


                    // read searchResult.error.getValue()
                    searchResultErrorJavaLangObjectBoolean = ViewDataBinding.safeUnbox(searchResultError != null ? searchResultError.getValue() : null);
            }
            // As in the block above, a missing view model or a LiveData holding null yields false
            // through safeUnbox, so the paired view receives false.
            if ((dirtyFlags & 0x2404L) != 0) {

                    if (searchResult != null) {
                        // read searchResult.loading
                        searchResultLoading = searchResult.showMoreArticles;
                    }
                    updateLiveDataRegistration(2, searchResultLoading);


                    // read searchResult.loading.getValue()
                    searchResultLoadingJavaLangObjectBoolean = ViewDataBinding.safeUnbox(searchResultLoading != null ? searchResultLoading.getValue() : null);
            }
            // hasCommodity feeds both secondList and panelTwo below, so the list and its panel
            // receive the same flag.
            if ((dirtyFlags & 0x2408L) != 0) {

                    if (searchResult != null) {
                        // read searchResult.content
                        searchResultContent = searchResult.hasCommodity;
                    }
                    updateLiveDataRegistration(3, searchResultContent);


                    // read searchResult.content.getValue()
                    searchResultContentJavaLangObjectBoolean = ViewDataBinding.safeUnbox(searchResultContent != null ? searchResultContent.getValue() : null);
            }
            if ((dirtyFlags & 0x2410L) != 0) {

                    if (searchResult != null) {
                        // read searchResult.hint
                        searchResultHint = searchResult.showMoreVideo;
                    }
                    updateLiveDataRegistration(4, searchResultHint);


                    // read searchResult.hint.getValue()
                    searchResultHintJavaLangObjectBoolean = ViewDataBinding.safeUnbox(searchResultHint != null ? searchResultHint.getValue() : null);
            }
            if ((dirtyFlags & 0x2420L) != 0) {

                    if (searchResult != null) {
                        // read searchResult.empty
                        searchResultEmpty = searchResult.hasArticles;
                    }
                    updateLiveDataRegistration(5, searchResultEmpty);


                    // read searchResult.empty.getValue()
                    searchResultEmptyJavaLangObjectBoolean = ViewDataBinding.safeUnbox(searchResultEmpty != null ? searchResultEmpty.getValue() : null);
            }
            // Slots 6 and 7 belong to included bindings, so hasTalents uses slot 8 with bit 0x100,
            // and hasVideo after it uses slot 9 with bit 0x200.
            if ((dirtyFlags & 0x2500L) != 0) {

                    if (searchResult != null) {
                        // read searchResult.success
                        searchResultSuccess = searchResult.hasTalents;
                    }
                    updateLiveDataRegistration(8, searchResultSuccess);


                    // read searchResult.success.getValue()
                    searchResultSuccessJavaLangObjectBoolean = ViewDataBinding.safeUnbox(searchResultSuccess != null ? searchResultSuccess.getValue() : null);
            }
            if ((dirtyFlags & 0x2600L) != 0) {

                    if (searchResult != null) {
                        // read searchResult.refresh
                        searchResultRefresh = searchResult.hasVideo;
                    }
                    updateLiveDataRegistration(9, searchResultRefresh);


                    // read searchResult.refresh.getValue()
                    searchResultRefreshJavaLangObjectBoolean = ViewDataBinding.safeUnbox(searchResultRefresh != null ? searchResultRefresh.getValue() : null);
            }
        }
        // The resource is handled under 0x2800 because its bit lies outside the 0x273e group.
        if ((dirtyFlags & 0x2800L) != 0) {



            if (resource != null) {
                // read resource.status
                resourceStatus = resource.status;
            }


            // With status ERROR both results are false; with SUCCESS both are true. Any other
            // status, or a null resource, gives true here and false for resourceStatusSuccess.
            resourceStatusErrorJava0 = (resourceStatus) != (com.valdavel.womanbig.model.Status.ERROR);
            resourceStatusSuccess = (resourceStatus) == (com.valdavel.womanbig.model.Status.SUCCESS);
        }
        // The output blocks repeat the masks of the read blocks, so each view is touched only on a
        // pass where its value was just recomputed.
        if ((dirtyFlags & 0x2402L) != 0) {

            ImageHelper.setVisibleOrGone(this.secondImage, searchResultErrorJavaLangObjectBoolean);
        }
        if ((dirtyFlags & 0x2404L) != 0) {

            ImageHelper.setVisibleOrGone(this.firstImage, searchResultLoadingJavaLangObjectBoolean);
        }
        if ((dirtyFlags & 0x2800L) != 0) {

            ImageHelper.setVisibleOrGone(this.statusContainer, resourceStatusSuccess);
            ImageHelper.setVisibleOrGone(this.refreshLayout, resourceStatusErrorJava0);

            // collectionView receives the same resource object, possibly null, whenever 0x800 or
            // 0x2000 is set.
            this.collectionView.setResource(resource);
        }
        if ((dirtyFlags & 0x2410L) != 0) {

            ImageHelper.setVisibleOrGone(this.thirdImage, searchResultHintJavaLangObjectBoolean);
        }
        if ((dirtyFlags & 0x2420L) != 0) {

            ImageHelper.setVisibleOrGone(this.firstList, searchResultEmptyJavaLangObjectBoolean);
            ImageHelper.setVisibleOrGone(this.panelOne, searchResultEmptyJavaLangObjectBoolean);
        }
        if ((dirtyFlags & 0x2408L) != 0) {

            ImageHelper.setVisibleOrGone(this.secondList, searchResultContentJavaLangObjectBoolean);
            ImageHelper.setVisibleOrGone(this.panelTwo, searchResultContentJavaLangObjectBoolean);
        }
        if ((dirtyFlags & 0x2500L) != 0) {

            ImageHelper.setVisibleOrGone(this.thirdList, searchResultSuccessJavaLangObjectBoolean);
            ImageHelper.setVisibleOrGone(this.panelThree, searchResultSuccessJavaLangObjectBoolean);
        }
        if ((dirtyFlags & 0x2600L) != 0) {

            ImageHelper.setVisibleOrGone(this.fourthList, searchResultRefreshJavaLangObjectBoolean);
            ImageHelper.setVisibleOrGone(this.panelFour, searchResultRefreshJavaLangObjectBoolean);
        }
        // 0x3000 matches the position bit or a full refresh; position is 0 until setPosition runs.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.collectionView.setCurrentIndex(position);
        }
        // The three included bindings are executed on every pass, whichever bits were set.
        executeBindingsOn(statusView);
        executeBindingsOn(collectionView);
        executeBindingsOn(actionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * BR.viewModel feeds setSearchResult, BR.resource feeds setResource and BR.position feeds
     * setPosition; any other id returns false and stores nothing. A wrong type throws
     * ClassCastException, and a null position throws NullPointerException when unboxed.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setSearchResult((com.valdavel.womanbig.ui.activity.searchresult.SearchResultViewModel) variable);
        } else if (BR.resource == variableId) {
            setResource((com.valdavel.womanbig.model.Resource) variable);
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
