/*
 * Concrete binding for the home screen. It has mapBindings build a seventy-slot array, passes most
 * of the views to HomePageBinding's constructor and keeps three LinearLayouts plus eleven included
 * member_divide_v bindings of its own. It binds no expressions, so executeBindings only clears its
 * flags and then runs each included binding's pass. hasPendingBindings and invalidateAll likewise
 * fold in all eleven included bindings. setVariable accepts BR.viewModel and forwards it to
 * setData.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.R;

/**
 * Extends HomePageBinding, whose public fields hold most of the screen's views; this class adds
 * only private fields for the root rows, the side layout and the includes.
 */
public class MainPageBinding extends HomePageBinding {

    /**
     * Records which included layouts sit inside which parent view and which array slots they take.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 70 to match the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(70);
        // The nine includes inside the view at slot 1, bottomRowLayout, take slots 5 to 13, which
        // the private constructor casts to memberDivider01 through memberDivider09.
        sIncludes.setIncludes(
            1, new String[] {"member_divide_v","member_divide_v","member_divide_v","member_divide_v","member_divide_v","member_divide_v","member_divide_v","member_divide_v","member_divide_v"},
            new int[] {5,6,7,8,9,10,11,12,13},
            new int[] {R.layout.member_divide_v,R.layout.member_divide_v,R.layout.member_divide_v,R.layout.member_divide_v,R.layout.member_divide_v,R.layout.member_divide_v,R.layout.member_divide_v,R.layout.member_divide_v,R.layout.member_divide_v});
        // The two includes inside the view at slot 2, sideLayout, take slots 3 and 4, read back as
        // memberDivider10 and memberDivider11.
        sIncludes.setIncludes(
            2, new String[] {"member_divide_v","member_divide_v"},
            new int[] {3,4},
            new int[] {R.layout.member_divide_v,R.layout.member_divide_v});
        // Maps each id-bearing view to a slot from 14 to 69; slots 0 to 13 are already taken by
        // the two rows, the side layout and the eleven includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.row01_03, 14);
        sViewsWithIds.put(R.id.image_slot01, 15);
        sViewsWithIds.put(R.id.image_slot02, 16);
        sViewsWithIds.put(R.id.head_text01, 17);
        sViewsWithIds.put(R.id.tail_text01, 18);
        sViewsWithIds.put(R.id.image_slot03, 19);
        sViewsWithIds.put(R.id.image_slot04, 20);
        sViewsWithIds.put(R.id.image_slot05, 21);
        sViewsWithIds.put(R.id.image_slot06, 22);
        sViewsWithIds.put(R.id.image_slot07, 23);
        sViewsWithIds.put(R.id.image_slot08, 24);
        sViewsWithIds.put(R.id.image_slot09, 25);
        sViewsWithIds.put(R.id.image_slot10, 26);
        sViewsWithIds.put(R.id.image_slot11, 27);
        sViewsWithIds.put(R.id.head_text02, 28);
        sViewsWithIds.put(R.id.image_slot12, 29);
        sViewsWithIds.put(R.id.divider_slot01, 30);
        sViewsWithIds.put(R.id.tail_text02, 31);
        sViewsWithIds.put(R.id.banner, 32);
        sViewsWithIds.put(R.id.row09_23, 33);
        sViewsWithIds.put(R.id.image_slot13, 34);
        sViewsWithIds.put(R.id.image_slot14, 35);
        sViewsWithIds.put(R.id.image_slot15, 36);
        sViewsWithIds.put(R.id.head_text03, 37);
        sViewsWithIds.put(R.id.image_slot16, 38);
        sViewsWithIds.put(R.id.image_slot17, 39);
        sViewsWithIds.put(R.id.divider_slot02, 40);
        sViewsWithIds.put(R.id.tail_text03, 41);
        sViewsWithIds.put(R.id.row10_54, 42);
        sViewsWithIds.put(R.id.image_slot18, 43);
        sViewsWithIds.put(R.id.image_slot19, 44);
        sViewsWithIds.put(R.id.image_slot20, 45);
        sViewsWithIds.put(R.id.image_slot21, 46);
        sViewsWithIds.put(R.id.image_slot22, 47);
        sViewsWithIds.put(R.id.image_slot23, 48);
        sViewsWithIds.put(R.id.image_slot24, 49);
        sViewsWithIds.put(R.id.image_slot25, 50);
        sViewsWithIds.put(R.id.divider_slot03, 51);
        sViewsWithIds.put(R.id.row11_345, 52);
        sViewsWithIds.put(R.id.image_slot26, 53);
        sViewsWithIds.put(R.id.image_slot27, 54);
        sViewsWithIds.put(R.id.head_text04, 55);
        sViewsWithIds.put(R.id.image_slot28, 56);
        sViewsWithIds.put(R.id.image_slot29, 57);
        sViewsWithIds.put(R.id.divider_slot04, 58);
        sViewsWithIds.put(R.id.row12_367, 59);
        sViewsWithIds.put(R.id.head_text05, 60);
        sViewsWithIds.put(R.id.slot_layout01, 61);
        sViewsWithIds.put(R.id.slot_layout02, 62);
        sViewsWithIds.put(R.id.slot_layout03, 63);
        sViewsWithIds.put(R.id.row13_368, 64);
        sViewsWithIds.put(R.id.head_text06, 65);
        sViewsWithIds.put(R.id.slot_layout04, 66);
        sViewsWithIds.put(R.id.slot_layout05, 67);
        sViewsWithIds.put(R.id.slot_layout06, 68);
        sViewsWithIds.put(R.id.row14_445, 69);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout topRowLayout;
    /**
     * Slot 1, the parent of the nine dividers in slots 5 to 13; its tag is cleared in the
     * constructor.
     */
    @NonNull
    private final android.widget.LinearLayout bottomRowLayout;
    /**
     * Included member_divide_v bindings; each is registered as contained in the constructor and
     * handled in every pass, pending check and invalidation below.
     */
    @NonNull
    private final PlaceholderBinding memberDivider01;
    @NonNull
    private final PlaceholderBinding memberDivider02;
    @NonNull
    private final PlaceholderBinding memberDivider03;
    @NonNull
    private final PlaceholderBinding memberDivider04;
    @NonNull
    private final PlaceholderBinding memberDivider05;
    @NonNull
    private final PlaceholderBinding memberDivider06;
    @NonNull
    private final PlaceholderBinding memberDivider07;
    @NonNull
    private final PlaceholderBinding memberDivider08;
    @NonNull
    private final PlaceholderBinding memberDivider09;
    /**
     * Slot 2, the parent of memberDivider10 and memberDivider11.
     */
    @NonNull
    private final android.widget.LinearLayout sideLayout;
    @NonNull
    private final PlaceholderBinding memberDivider10;
    @NonNull
    private final PlaceholderBinding memberDivider11;

    // state
    private long mDirtyFlags = -1L;

    public MainPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 70-entry array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
    }
    @Override
    public void setData(@Nullable com.valdavel.womanbig.member.home.EmptyLiveDataViewModel Data) {
    }
    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock first, so an invalidateAll during the child passes sets
        // them again and requests another pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The child passes run in a fixed order, memberDivider10 and 11 first and then 01 to 09;
        // with no bound expressions here, these calls are the whole work of a pass.
        ViewDataBinding.executeBindingsOn(memberDivider10);
        ViewDataBinding.executeBindingsOn(memberDivider11);
        ViewDataBinding.executeBindingsOn(memberDivider01);
        ViewDataBinding.executeBindingsOn(memberDivider02);
        ViewDataBinding.executeBindingsOn(memberDivider03);
        ViewDataBinding.executeBindingsOn(memberDivider04);
        ViewDataBinding.executeBindingsOn(memberDivider05);
        ViewDataBinding.executeBindingsOn(memberDivider06);
        ViewDataBinding.executeBindingsOn(memberDivider07);
        ViewDataBinding.executeBindingsOn(memberDivider08);
        ViewDataBinding.executeBindingsOn(memberDivider09);
    }
    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked first, then the dividers in the same order as in
        // executeBindings, stopping at the first one that reports pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (memberDivider10.hasPendingBindings()) {
            return true;
        }
        if (memberDivider11.hasPendingBindings()) {
            return true;
        }
        if (memberDivider01.hasPendingBindings()) {
            return true;
        }
        if (memberDivider02.hasPendingBindings()) {
            return true;
        }
        if (memberDivider03.hasPendingBindings()) {
            return true;
        }
        if (memberDivider04.hasPendingBindings()) {
            return true;
        }
        if (memberDivider05.hasPendingBindings()) {
            return true;
        }
        if (memberDivider06.hasPendingBindings()) {
            return true;
        }
        if (memberDivider07.hasPendingBindings()) {
            return true;
        }
        if (memberDivider08.hasPendingBindings()) {
            return true;
        }
        if (memberDivider09.hasPendingBindings()) {
            return true;
        }
        // Reached only when this binding and all eleven included ones are clean.
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this class sets; any nonzero value keeps hasPendingBindings
                // true until executeBindings clears it.
                mDirtyFlags = 0x4L;
        }
        // Every included binding is invalidated too, so one rebind of the screen refreshes all
        // dividers.
        memberDivider10.invalidateAll();
        memberDivider11.invalidateAll();
        memberDivider01.invalidateAll();
        memberDivider02.invalidateAll();
        memberDivider03.invalidateAll();
        memberDivider04.invalidateAll();
        memberDivider05.invalidateAll();
        memberDivider06.invalidateAll();
        memberDivider07.invalidateAll();
        memberDivider08.invalidateAll();
        memberDivider09.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observable fields, so no field change is ever handled.
        return false;
    }

    private MainPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Casts array slots into HomePageBinding's views in its parameter order; a slot holding a
        // view of another type throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (com.valdavel.womanbig.widget.bga.BGABanner) bindings[33]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ImageView) bindings[69]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[20]
            , (com.valdavel.womanbig.widget.bga.BGARefreshLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[63]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[67]
            );
        // Slot 0 is the outer row; its tag is cleared like those of the other layouts kept here.
        this.topRowLayout = (android.widget.LinearLayout) bindings[0];
        this.topRowLayout.setTag(null);
        this.bottomRowLayout = (android.widget.LinearLayout) bindings[1];
        this.bottomRowLayout.setTag(null);
        // Each included binding is cast from its slot and registered as contained before
        // invalidateAll runs, so the invalidation below reaches it.
        this.memberDivider01 = (PlaceholderBinding) bindings[5];
        setContainedBinding(this.memberDivider01);
        this.memberDivider02 = (PlaceholderBinding) bindings[6];
        setContainedBinding(this.memberDivider02);
        this.memberDivider03 = (PlaceholderBinding) bindings[7];
        setContainedBinding(this.memberDivider03);
        this.memberDivider04 = (PlaceholderBinding) bindings[8];
        setContainedBinding(this.memberDivider04);
        this.memberDivider05 = (PlaceholderBinding) bindings[9];
        setContainedBinding(this.memberDivider05);
        this.memberDivider06 = (PlaceholderBinding) bindings[10];
        setContainedBinding(this.memberDivider06);
        this.memberDivider07 = (PlaceholderBinding) bindings[11];
        setContainedBinding(this.memberDivider07);
        this.memberDivider08 = (PlaceholderBinding) bindings[12];
        setContainedBinding(this.memberDivider08);
        this.memberDivider09 = (PlaceholderBinding) bindings[13];
        setContainedBinding(this.memberDivider09);
        // The side layout is assigned after the first nine dividers; the order of these
        // assignments does not matter as long as all of them come before invalidateAll.
        this.sideLayout = (android.widget.LinearLayout) bindings[2];
        this.sideLayout.setTag(null);
        this.memberDivider10 = (PlaceholderBinding) bindings[3];
        setContainedBinding(this.memberDivider10);
        this.memberDivider11 = (PlaceholderBinding) bindings[4];
        setContainedBinding(this.memberDivider11);
        setRootTag(root);
        // Sets 0x4, invalidates all eleven dividers and schedules the first pass once every field
        // is assigned.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; the value is cast to EmptyLiveDataViewModel, so another
        // type throws ClassCastException, and any other id returns false without effect.
        if (BR.viewModel == variableId) {
            setData((com.valdavel.womanbig.member.home.EmptyLiveDataViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
