// Stand-in for the relocated BottomNavigationViewEx library (a BottomNavigationView with extra
// switches; not served for AndroidX/Material 1.2). The code calls it by short names, which this
// class keeps: c/e/d switch the label animation, shifting mode and item shifting; k sets an item's
// icon tint; l and m set the label text size and icon size in pixels; f returns an item's view.
// Only the members the code calls. Written from the caller (WomanBigActivity).
package com.valdavel.womanbig.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Label animation: off gives the selected label the same size as the others. */
    public void c(boolean enable) {
        if (!enable) {
            for (int i = 0; i < itemCount(); i++) {
                TextView small = f(i).findViewById(com.google.android.material.R.id.smallLabel);
                TextView large = f(i).findViewById(com.google.android.material.R.id.largeLabel);
                if (small != null && large != null) {
                    large.setTextSize(TypedValue.COMPLEX_UNIT_PX, small.getTextSize());
                }
            }
        }
    }

    /** Item shifting: off keeps every item in its place when one is selected. */
    public void d(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /** Shifting mode: off shows every item's label. */
    public void e(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /** The view of the item at {@code position}. */
    public BottomNavigationItemView f(int position) {
        return (BottomNavigationItemView) menuView().getChildAt(position);
    }

    /** Icon tint of the item at {@code position}; null shows the icon's own colours. */
    public void k(int position, ColorStateList tint) {
        f(position).setIconTintList(tint);
    }

    /** Label text size, in pixels, of every item. */
    public void l(float px) {
        for (int i = 0; i < itemCount(); i++) {
            TextView small = f(i).findViewById(com.google.android.material.R.id.smallLabel);
            TextView large = f(i).findViewById(com.google.android.material.R.id.largeLabel);
            if (small != null) {
                small.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            }
            if (large != null) {
                large.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            }
        }
    }

    /** Icon size, in pixels, of every item. */
    public void m(float px) {
        setItemIconSize((int) px);
    }

    private ViewGroup menuView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0
                    && ((ViewGroup) child).getChildAt(0) instanceof BottomNavigationItemView) {
                return (ViewGroup) child;
            }
        }
        return (ViewGroup) getChildAt(0);
    }

    private int itemCount() {
        return menuView().getChildCount();
    }
}
