/*
 * Exposes the view stubs of a status layout under seven names that cover four stubs, plus a
 * Resource and an int state that subclasses set through setResource and setState. The constructor
 * stores the four stubs it receives and points the remaining three names at them.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.Resource;

public abstract class StatusStubBinding extends ViewDataBinding {
    public final ViewStubCompat loadingStub;
    public final ViewStubCompat noIntentStub;
    public final ViewStubCompat successStub;
    public final ViewStubCompat errorStub;
    public final ViewStubCompat emptyStub;
    public final ViewStubCompat headerStub;
    public final ViewStubCompat footerStub;
    protected Resource resource;
    protected int state;

    protected StatusStubBinding(Object bindingComponent, View root, int localFieldCount
            , ViewStubCompat loadingStub, ViewStubCompat noIntentStub, ViewStubCompat successStub
            , ViewStubCompat errorStub
    ) {
        super(bindingComponent, root, localFieldCount);
        this.loadingStub = loadingStub;
        this.noIntentStub = noIntentStub;
        this.successStub = successStub;
        this.errorStub = errorStub;
        // emptyStub and headerStub refer to the same object as errorStub, and footerStub to
        // noIntentStub. Inflating or hiding one name therefore also affects the stub it shares.
        this.emptyStub = errorStub;
        this.headerStub = errorStub;
        this.footerStub = noIntentStub;
    }

    public abstract void setResource(Resource resource);

    public abstract void setState(int state);
}
