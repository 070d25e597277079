/*
 * Holds nine view stubs, five extra fields that reuse them, and the index, page size and Resource
 * a subclass records through its abstract setters.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.Resource;

public abstract class ViewStubsBaseBinding extends ViewDataBinding {

    public final ViewStubCompat contentStub;
    public final ViewStubCompat emptyStub;
    public final ViewStubCompat errorStub;
    public final ViewStubCompat footerStub;
    public final ViewStubCompat headerStub;
    public final ViewStubCompat loadingStub;
    public final ViewStubCompat networkStub;
    public final ViewStubCompat progressStub;
    public final ViewStubCompat retryStub;
    /**
     * These five fields get no stub of their own: firstStub and noNetStub are progressStub,
     * secondStub and noProductStub are contentStub, and recommendStub is footerStub, so an
     * inflation through either name of a pair affects both.
     */
    public final ViewStubCompat firstStub;
    public final ViewStubCompat secondStub;
    // Callers' names for the same stubs, by the layout each one inflates.
    public final ViewStubCompat noProductStub;
    public final ViewStubCompat noNetStub;
    public final ViewStubCompat recommendStub;
    /**
     * Written only by subclasses through setCurrentIndex, setPageSize and setResource; nothing in
     * this class reads them.
     */
    protected int currentIndex;
    protected int pageSize;
    protected Resource resource;

    /**
     * Arguments follow the field order from contentStub to retryStub; all nine share one type, so
     * a misordered call still compiles and binds the wrong stub.
     */
    protected ViewStubsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewStubCompat contentStub, ViewStubCompat emptyStub, ViewStubCompat errorStub, ViewStubCompat footerStub, ViewStubCompat headerStub

        , ViewStubCompat loadingStub, ViewStubCompat networkStub, ViewStubCompat progressStub, ViewStubCompat retryStub

            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentStub = contentStub;
        this.emptyStub = emptyStub;
        this.errorStub = errorStub;
        this.footerStub = footerStub;
        this.headerStub = headerStub;

        this.loadingStub = loadingStub;
        this.networkStub = networkStub;
        this.progressStub = progressStub;
        this.retryStub = retryStub;
        this.firstStub = progressStub;
        this.secondStub = contentStub;
        this.noProductStub = contentStub;
        this.noNetStub = progressStub;
        this.recommendStub = footerStub;
    }

    public abstract void setResource(Resource Resource);

    public abstract void setCurrentIndex(int CurrentIndex);

    public abstract void setPageSize(int PageSize);

}
