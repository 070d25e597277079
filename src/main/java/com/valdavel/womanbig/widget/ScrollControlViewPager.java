/*
 * Adds a flag to ViewPager that, when false, stops it from intercepting or handling touches.
 * Swipes then never move the pages, while setCurrentItem still does.
 */
package com.valdavel.womanbig.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setIsCanScroll(false)); pages then change only
 * through setCurrentItem, e.g. from the tabs.
 */
public class ScrollControlViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: with scrolling off, the superclass never sees the event, so it
        // starts no drag from it.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
