/*
 * Abstract base holding eight ImageViews and seven RelativeLayouts as public final fields, plus a
 * MemberInfo that subclasses receive through setMemberInfo. The constructor stores the eight photo
 * arguments in order and copies layoutA to layoutG into layoutOne to layoutSeven. The firstLayout
 * argument and the five TextView arguments are accepted but not kept.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.MemberInfo;

public abstract class MemberInfoBaseBinding extends ViewDataBinding {

    public final ImageView photoOne;

    public final ImageView photoTwo;

    public final ImageView photoThree;

    public final ImageView photoFour;

    public final ImageView photoFive;

    public final ImageView photoSix;

    public final ImageView photoSeven;

    public final ImageView photoEight;

    public final RelativeLayout layoutOne;

    public final RelativeLayout layoutTwo;

    public final RelativeLayout layoutThree;

    public final RelativeLayout layoutFour;

    public final RelativeLayout layoutFive;

    public final RelativeLayout layoutSix;

    public final RelativeLayout layoutSeven;

    /**
     * Protected so that subclasses can store it in setMemberInfo and read it while binding;
     * nothing in this class reads it.
     */
    protected MemberInfo memberInfo;

    protected MemberInfoBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView photoOne, ImageView photoTwo, ImageView photoThree, ImageView photoFour, ImageView photoFive, ImageView photoSix, ImageView photoSeven, ImageView photoEight, RelativeLayout firstLayout, RelativeLayout layoutA, RelativeLayout layoutB, RelativeLayout layoutC, RelativeLayout layoutD, RelativeLayout layoutE, RelativeLayout layoutF, RelativeLayout layoutG, TextView textA, TextView textB, TextView textC, TextView textD, TextView textE) {
        super(bindingComponent, root, localFieldCount);
        this.photoOne = photoOne;
        this.photoTwo = photoTwo;
        this.photoThree = photoThree;
        this.photoFour = photoFour;
        this.photoFive = photoFive;
        this.photoSix = photoSix;
        this.photoSeven = photoSeven;
        this.photoEight = photoEight;
        // layoutOne takes layoutA, not firstLayout, so each layoutN field holds the argument one
        // position after firstLayout.
        this.layoutOne = layoutA;
        this.layoutTwo = layoutB;
        this.layoutThree = layoutC;
        this.layoutFour = layoutD;
        this.layoutFive = layoutE;
        this.layoutSix = layoutF;
        this.layoutSeven = layoutG;
    }

    public abstract void setMemberInfo(MemberInfo memberInfo);

}
