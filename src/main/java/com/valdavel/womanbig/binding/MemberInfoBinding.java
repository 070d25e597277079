/*
 * Shows a MemberInfo's account, nickname, name, gender, birthday, phone, telephone and address in
 * text views. A missing birthday or gender is marked with a visible icon and a different text
 * color. setMemberInfo stores the object, sets dirty bit 1 and requests a rebind; invalidateAll
 * sets bit 2 instead. executeBindings takes and clears the flags under the lock. When either bit
 * is set, it reads every value from the object once and writes them all to the views. setVariable
 * routes BR.memberInfo to setMemberInfo, so either entry point drives the same pass.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.model.MemberInfo;

public class MemberInfoBinding extends MemberInfoBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView accountText;
    @NonNull
    private final TextView addressText;
    @NonNull
    private final TextView nicknameText;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView genderText;
    @NonNull
    private final TextView birthdayText;
    @NonNull
    private final TextView phoneText;
    @NonNull
    private final TextView telephoneText;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views found by id take slots 11 to 29. Slot 0 is the root and slots 1 to 10 hold the
        // views this class writes to, giving 30 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_button_upload, 11);
        sViewsWithIds.put(R.id.text_button_account, 12);
        sViewsWithIds.put(R.id.photo_one_diver, 13);
        sViewsWithIds.put(R.id.photo_button_nickname, 14);
        sViewsWithIds.put(R.id.text_button_nickname, 15);
        sViewsWithIds.put(R.id.photo_one_tag, 16);
        sViewsWithIds.put(R.id.photo_button_name, 17);
        sViewsWithIds.put(R.id.text_button_name, 18);
        sViewsWithIds.put(R.id.photo_two_tag, 19);
        sViewsWithIds.put(R.id.photo_button_gender, 20);
        sViewsWithIds.put(R.id.photo_three_tag, 21);
        sViewsWithIds.put(R.id.photo_four_tag, 22);
        sViewsWithIds.put(R.id.photo_four_diver, 23);
        sViewsWithIds.put(R.id.photo_birthday_tag, 24);
        sViewsWithIds.put(R.id.photo_five_diver, 25);
        sViewsWithIds.put(R.id.photo_six_tag, 26);
        sViewsWithIds.put(R.id.photo_button_phone, 27);
        sViewsWithIds.put(R.id.photo_seven_tag, 28);
        sViewsWithIds.put(R.id.photo_nine_diver, 29);
    }

    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    public MemberInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private MemberInfoBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[13]
                , (ImageView) bindings[29]
                , (ImageView) bindings[7]
                , (ImageView) bindings[5]
                , (ImageView) bindings[19]
                , (ImageView) bindings[16]
                , (ImageView) bindings[23]
                , (ImageView) bindings[26]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[27]
                , (RelativeLayout) bindings[21]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[17]
                , (RelativeLayout) bindings[14]
                , (RelativeLayout) bindings[22]
                , (RelativeLayout) bindings[24]
                , (TextView) bindings[12]
                , (TextView) bindings[28]
                , (TextView) bindings[18]
                , (TextView) bindings[15]
                , (TextView) bindings[25]);
        // photoThree and photoFour are inherited fields; like the other views written in
        // executeBindings, their mapping tags are cleared once resolved.
        this.photoThree.setTag(null);
        this.photoFour.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accountText = (TextView) bindings[1];
        this.accountText.setTag(null);
        this.addressText = (TextView) bindings[10];
        this.addressText.setTag(null);
        this.nicknameText = (TextView) bindings[2];
        this.nicknameText.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.genderText = (TextView) bindings[4];
        this.genderText.setTag(null);
        this.birthdayText = (TextView) bindings[6];
        this.birthdayText.setTag(null);
        this.phoneText = (TextView) bindings[8];
        this.phoneText.setTag(null);
        this.telephoneText = (TextView) bindings[9];
        this.telephoneText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setMemberInfo(@Nullable MemberInfo MemberInfo) {
        // A null object is allowed; executeBindings then writes null text to every field and hides
        // both icons.
        this.memberInfo = MemberInfo;
        synchronized (this) {
            // Bit 1 means the variable changed. It is ORed in so that a pending full invalidate
            // (bit 2) is kept.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int photoThreeVisibility;
        String stringShowGender;
        String stringPhone;
        String stringNickname;
        String stringAccount;
        boolean isBirthdayEmpty;
        String stringName;
        boolean isGenderEmpty;
        String stringTelephoneComplete;
        String stringAddressComplete;
        String stringCompleteDate = null;
        int birthdayTextViewColor;
        int photoFourVisibility;
        int genderTextViewColor;
        // Flags are copied and cleared in one locked step. A setMemberInfo arriving during the
        // pass sets them again and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MemberInfo MemberInfo = this.memberInfo;

        // Bit 1 (new object) or bit 2 (invalidateAll) triggers a full recompute; with neither set,
        // nothing below touches the views.
        if ((dirtyFlags & 3) != 0) {

            if (MemberInfo != null) {
                stringShowGender = MemberInfo.getShowGender();
                stringPhone = MemberInfo.getPhone();
                stringNickname = MemberInfo.getNickname();
                stringAccount = MemberInfo.getAccount();
                isBirthdayEmpty = MemberInfo.isBirthdayEmpty();
                stringName = MemberInfo.getName();
                isGenderEmpty = MemberInfo.isGenderEmpty();
                stringTelephoneComplete = MemberInfo.getCompleteTelephone();
                stringAddressComplete = MemberInfo.getCompleteAddress();
            } else {
                // Without an object both empty-checks are false, so the views treat the fields as
                // present: icons invisible and the non-empty colors.
                stringShowGender = null;
                stringPhone = null;
                stringNickname = null;
                stringAccount = null;
                isBirthdayEmpty = false;
                stringName = null;
                isGenderEmpty = false;
                stringTelephoneComplete = null;
                stringAddressComplete = null;
            }


            if ((dirtyFlags & 3) != 0) {
                // An empty birthday sets bits 8, 32 and 128, otherwise bits 4, 16 and 64. Bit 4
                // later tells the birthday step that the real date should be shown.
                if (isBirthdayEmpty) {
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 4;
                    dirtyFlags |= 16;
                    dirtyFlags |= 64;
                }
            }

            if ((dirtyFlags & 3) != 0) {
                if (isGenderEmpty) {
                    dirtyFlags |= 512;
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 256;
                    dirtyFlags |= 1024;
                }
            }
            // Example: a member with no birthday gets photoThree VISIBLE and the birthday text
            // colored from the first resource. With a birthday, the icon is INVISIBLE, which still
            // keeps its space in the layout, and the second color is used.
            photoThreeVisibility = isBirthdayEmpty ? ImageView.VISIBLE : ImageView.INVISIBLE;
            birthdayTextViewColor = isBirthdayEmpty ? getColorFromResource(this.birthdayText, 2131034316) : getColorFromResource(this.birthdayText, 2131034112);
            photoFourVisibility = isGenderEmpty ? ImageView.VISIBLE : ImageView.INVISIBLE;
            genderTextViewColor = isGenderEmpty ? getColorFromResource(this.genderText, 2131034316) : getColorFromResource(this.genderText, 2131034112);
        } else {
            stringShowGender = null;
            stringPhone = null;
            stringNickname = null;
            stringAccount = null;
            isBirthdayEmpty = false;
            stringName = null;
            isGenderEmpty = false;
            stringTelephoneComplete = null;
            stringAddressComplete = null;
            // These are placeholders only; they are never written, because the view updates below
            // test the same bits.
            photoThreeVisibility = 0;
            birthdayTextViewColor = 0;
            photoFourVisibility = 0;
            genderTextViewColor = 0;
        }

        // flag 4 is only set when a birthday is present
        stringCompleteDate = (dirtyFlags & 4) != 0 && MemberInfo != null ? MemberInfo.getBirthday() : null;
        // Order matters. The date chosen above is replaced by a string resource when the birthday
        // is empty, and dropped when no refresh is due.
        if ((dirtyFlags & 3) != 0) {
            if (isBirthdayEmpty) {
                stringCompleteDate = this.birthdayText.getResources().getString(2131755131);
            }
        } else {
            stringCompleteDate = null;
        }
        // All view writes sit under one condition, so text, colors and icon visibility come from
        // the same read of the object.
        if ((dirtyFlags & 3) != 0) {
            this.photoThree.setVisibility(photoThreeVisibility);
            this.photoFour.setVisibility(photoFourVisibility);
            TextViewBindingAdapter.setText(this.accountText, stringAccount);
            TextViewBindingAdapter.setText(this.addressText, stringAddressComplete);
            TextViewBindingAdapter.setText(this.nicknameText, stringNickname);
            TextViewBindingAdapter.setText(this.nameText, stringName);
            TextViewBindingAdapter.setText(this.genderText, stringShowGender);
            this.genderText.setTextColor(genderTextViewColor);

            // Shows either getBirthday's value or, for an empty birthday, the fixed resource text
            // chosen above.
            TextViewBindingAdapter.setText(this.birthdayText, stringCompleteDate);
            this.birthdayText.setTextColor(birthdayTextViewColor);
            TextViewBindingAdapter.setText(this.phoneText, stringPhone);
            TextViewBindingAdapter.setText(this.telephoneText, stringTelephoneComplete);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside a MemberInfo show only after
        // setMemberInfo or invalidateAll runs again.
        return false;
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
            // Bit 2 forces the full recompute in executeBindings even when no object was ever set.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller the variable does not belong to this
        // layout.
        if (BR.memberInfo == variableId) {
            setMemberInfo((MemberInfo) variable);
        } else {
            return false;
        }
        return true;
    }
}
