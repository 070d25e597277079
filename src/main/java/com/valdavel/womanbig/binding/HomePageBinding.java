/*
 * Abstract data-binding base for the home screen layout. It exposes a banner, a pull-to-refresh
 * layout, twenty-nine image slots, fifteen RelativeLayout slot containers and two title texts as
 * public final fields. The only bindable setter, setData, is left to a subclass. MainPageBinding
 * resolves every view from the array that mapBindings builds and passes them to the constructor in
 * parameter order, and the constructor copies them into the fields. Nothing in this class reads or
 * writes the content of any view.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Callers reach the screen's views only through the public fields below; the concrete subclass
 * decides where each one comes from.
 */
public abstract class HomePageBinding extends ViewDataBinding {

    // Views
    public final com.valdavel.womanbig.widget.bga.BGABanner banner;
    /**
     * Twenty-nine ImageView slots numbered 01 to 29; each field takes the argument with the same
     * name, so its number follows the constructor's parameter position, whatever view the subclass
     * puts there.
     */
    public final android.widget.ImageView imageSlot01;
    public final android.widget.ImageView imageSlot02;
    public final android.widget.ImageView imageSlot03;
    public final android.widget.ImageView imageSlot04;
    public final android.widget.ImageView imageSlot05;
    public final android.widget.ImageView imageSlot06;
    public final android.widget.ImageView imageSlot07;
    public final android.widget.ImageView imageSlot08;
    public final android.widget.ImageView imageSlot09;
    public final android.widget.ImageView imageSlot10;
    public final android.widget.ImageView imageSlot11;
    public final android.widget.ImageView imageSlot12;
    public final android.widget.ImageView imageSlot13;
    public final android.widget.ImageView imageSlot14;
    public final android.widget.ImageView imageSlot15;
    public final android.widget.ImageView imageSlot16;
    public final android.widget.ImageView imageSlot17;
    public final android.widget.ImageView imageSlot18;
    public final android.widget.ImageView imageSlot19;
    public final android.widget.ImageView imageSlot20;
    public final android.widget.ImageView imageSlot21;
    public final android.widget.ImageView imageSlot22;
    public final android.widget.ImageView imageSlot23;
    public final android.widget.ImageView imageSlot24;
    public final android.widget.ImageView imageSlot25;
    public final android.widget.ImageView imageSlot26;
    public final android.widget.ImageView imageSlot27;
    public final android.widget.ImageView imageSlot28;
    public final android.widget.ImageView imageSlot29;
    /**
     * Fifteen RelativeLayout containers; the declaration order breaks after slotLayout08 for
     * refreshLayout, the same place it takes in the constructor's parameter list.
     */
    public final android.widget.RelativeLayout slotLayout01;
    public final android.widget.RelativeLayout slotLayout02;
    public final android.widget.RelativeLayout slotLayout03;
    public final android.widget.RelativeLayout slotLayout04;
    public final android.widget.RelativeLayout slotLayout05;
    public final android.widget.RelativeLayout slotLayout06;
    public final android.widget.RelativeLayout slotLayout07;
    public final android.widget.RelativeLayout slotLayout08;
    /**
     * The pull-to-refresh container from the project's widget package; it is only stored here, and
     * this class sets no delegate or listener on it.
     */
    public final com.valdavel.womanbig.widget.bga.BGARefreshLayout refreshLayout;
    public final android.widget.RelativeLayout slotLayout09;
    public final android.widget.RelativeLayout slotLayout10;
    public final android.widget.RelativeLayout slotLayout11;
    public final android.widget.RelativeLayout slotLayout12;
    public final android.widget.RelativeLayout slotLayout13;
    public final android.widget.RelativeLayout slotLayout14;
    public final android.widget.RelativeLayout slotLayout15;
    /**
     * Two TextViews kept as fields; the class sets no text on them, so their content comes from
     * the layout or from callers.
     */
    public final android.widget.TextView titleText01;
    public final android.widget.TextView titleText02;

    // Bindable setters

    public abstract void setData(@Nullable com.valdavel.womanbig.member.home.EmptyLiveDataViewModel $data);

    // Constructor
    protected HomePageBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , com.valdavel.womanbig.widget.bga.BGABanner banner
            , android.widget.ImageView imageSlot01
            , android.widget.ImageView imageSlot02
            , android.widget.ImageView imageSlot03
            , android.widget.ImageView imageSlot04
            , android.widget.ImageView imageSlot05
            , android.widget.ImageView imageSlot06
            , android.widget.ImageView imageSlot07
            , android.widget.ImageView imageSlot08
            , android.widget.ImageView imageSlot09
            , android.widget.ImageView imageSlot10
            , android.widget.ImageView imageSlot11
            , android.widget.ImageView imageSlot12
            , android.widget.ImageView imageSlot13
            , android.widget.ImageView imageSlot14
            , android.widget.ImageView imageSlot15
            , android.widget.ImageView imageSlot16
            , android.widget.ImageView imageSlot17
            , android.widget.ImageView imageSlot18
            , android.widget.ImageView imageSlot19
            , android.widget.ImageView imageSlot20
            , android.widget.ImageView imageSlot21
            , android.widget.ImageView imageSlot22
            , android.widget.ImageView imageSlot23
            , android.widget.ImageView imageSlot24
            , android.widget.ImageView imageSlot25
            , android.widget.ImageView imageSlot26
            , android.widget.ImageView imageSlot27
            , android.widget.ImageView imageSlot28
            , android.widget.ImageView imageSlot29
            , android.widget.LinearLayout layout01
            , android.widget.LinearLayout layout02
            , android.widget.LinearLayout layout03
            , android.widget.LinearLayout layout04
            , android.widget.RelativeLayout slotLayout01
            , android.widget.RelativeLayout slotLayout02
            , android.widget.RelativeLayout slotLayout03
            , android.widget.RelativeLayout slotLayout04
            , android.widget.RelativeLayout slotLayout05
            , android.widget.RelativeLayout slotLayout06
            , android.widget.RelativeLayout slotLayout07
            , android.widget.RelativeLayout slotLayout08
            , com.valdavel.womanbig.widget.bga.BGARefreshLayout refreshLayout
            , android.widget.RelativeLayout slotLayout09
            , android.widget.RelativeLayout slotLayout10
            , android.widget.RelativeLayout slotLayout11
            , android.widget.RelativeLayout slotLayout12
            , android.widget.RelativeLayout slotLayout13
            , android.widget.RelativeLayout slotLayout14
            , android.widget.RelativeLayout slotLayout15
            , android.widget.TextView text03
            , android.widget.TextView text04
            , android.widget.TextView text05
            , android.widget.TextView titleText01
            , android.widget.TextView text06
            , android.widget.TextView titleText02
            ) {
        // Hands the binding component, root and local field count to ViewDataBinding before any
        // view field is set; MainPageBinding passes 0 for the count.
        super(bindingComponent, root, localFieldCount);
        // Arguments are positional and many share a type, so a subclass that swaps two ImageView
        // or RelativeLayout arguments still compiles but puts the wrong view in a field; the order
        // of the subclass's super call has to match this parameter list.
        this.banner = banner;
        this.imageSlot01 = imageSlot01;
        this.imageSlot02 = imageSlot02;
        this.imageSlot03 = imageSlot03;
        this.imageSlot04 = imageSlot04;
        this.imageSlot05 = imageSlot05;
        this.imageSlot06 = imageSlot06;
        this.imageSlot07 = imageSlot07;
        this.imageSlot08 = imageSlot08;
        this.imageSlot09 = imageSlot09;
        this.imageSlot10 = imageSlot10;
        this.imageSlot11 = imageSlot11;
        this.imageSlot12 = imageSlot12;
        this.imageSlot13 = imageSlot13;
        this.imageSlot14 = imageSlot14;
        this.imageSlot15 = imageSlot15;
        this.imageSlot16 = imageSlot16;
        this.imageSlot17 = imageSlot17;
        this.imageSlot18 = imageSlot18;
        this.imageSlot19 = imageSlot19;
        this.imageSlot20 = imageSlot20;
        this.imageSlot21 = imageSlot21;
        this.imageSlot22 = imageSlot22;
        this.imageSlot23 = imageSlot23;
        this.imageSlot24 = imageSlot24;
        this.imageSlot25 = imageSlot25;
        this.imageSlot26 = imageSlot26;
        this.imageSlot27 = imageSlot27;
        this.imageSlot28 = imageSlot28;
        this.imageSlot29 = imageSlot29;
        this.slotLayout01 = slotLayout01;
        this.slotLayout02 = slotLayout02;
        this.slotLayout03 = slotLayout03;
        this.slotLayout04 = slotLayout04;
        this.slotLayout05 = slotLayout05;
        this.slotLayout06 = slotLayout06;
        this.slotLayout07 = slotLayout07;
        this.slotLayout08 = slotLayout08;
        // Assigned between slotLayout08 and slotLayout09, following the same order as the
        // parameters.
        this.refreshLayout = refreshLayout;
        this.slotLayout09 = slotLayout09;
        this.slotLayout10 = slotLayout10;
        this.slotLayout11 = slotLayout11;
        this.slotLayout12 = slotLayout12;
        this.slotLayout13 = slotLayout13;
        this.slotLayout14 = slotLayout14;
        this.slotLayout15 = slotLayout15;
        // The two title texts come from the fifty-third and fifty-fifth view arguments.
        this.titleText01 = titleText01;
        this.titleText02 = titleText02;
    }

}
