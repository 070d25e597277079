/*
 * Base binding holder for a layout with four ViewStubCompat placeholders, three of which also
 * carry a second field name. Subclasses apply a Resource and an int position through the two
 * abstract setters, with mResource and mPosition available to hold them.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ViewStubCompat;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.Resource;

public abstract class AbstractResourceBinding extends ViewDataBinding {

    @NonNull
    public final ViewStubCompat stubOne;

    @NonNull
    public final ViewStubCompat stubTwo;
    @NonNull
    public final ViewStubCompat stubThree;
    @NonNull
    public final ViewStubCompat stubFour;
    // Callers' names for the stubs, by the layout each one inflates.
    public final ViewStubCompat noTalentStub;
    public final ViewStubCompat errorStub;
    public final ViewStubCompat retryStub;
    protected Resource mResource;
    protected int mPosition;
    protected AbstractResourceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewStubCompat stubOne
        , ViewStubCompat stubTwo
        , ViewStubCompat stubThree
        , ViewStubCompat stubFour
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stubOne = stubOne;
        this.stubTwo = stubTwo;
        this.stubThree = stubThree;
        this.stubFour = stubFour;
        // Each alias is the same object as its numbered field: noTalentStub is stubThree,
        // errorStub is stubFour and retryStub is stubTwo; stubOne has no alias.
        this.noTalentStub = stubThree;
        this.errorStub = stubFour;
        this.retryStub = stubTwo;
    }
    public abstract void setResource(@Nullable Resource resource);
    /**
     * Takes a primitive int, so no null position can reach this setter.
     */
    public abstract void setPosition(int position);
}
