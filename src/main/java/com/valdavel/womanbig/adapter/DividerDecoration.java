/*
 * Reserves and paints a horizontal divider under list rows, using the theme's listDivider
 * drawable. getItemOffsets leaves a bottom gap under each row except the last adapter position
 * and, when skipFirst is set, position 0. onDraw then paints the drawable into those gaps, across
 * the list's width minus its padding and horizontalInset. offset and inset are pixel values set
 * through the setters, and both start at zero.
 */
package com.valdavel.womanbig.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Resolved against the given context's theme in the constructor. Index 0 of the result is
     * listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private final Drawable divider;
    /**
     * offset adds pixels below each row beyond the divider's own height. horizontalInset trims the
     * painted divider on both sides but does not change the gap.
     */
    private int offset, horizontalInset;
    private boolean skipFirst;

    /**
     * Default divider will be used
     */
    public DividerDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        // The TypedArray is recycled once the drawable has been read out of it.
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        offset = 0;
        horizontalInset = 0;
        skipFirst = false;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setInset(int inset) {
        this.horizontalInset = inset;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        super.getItemOffsets(outRect, position, parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // The adapter's count, not the number of visible children, decides the last row, so only
        // the final item in the data gets no gap.
        int itemCount = adapter.getItemCount();
        // Bottom gap is the divider's intrinsic height plus offset. Example: height 1 and offset 8
        // leave 9 px.
        if (isFirstItem(position) && skipFirst) {
            outRect.set(0, 0, 0, 0);
        } else if (isLastItem(position, itemCount)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight() + offset);
        }
    }

    public void setSkipFirst(boolean skipFirst) {
        this.skipFirst = skipFirst;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + horizontalInset;
        int right = parent.getWidth() - parent.getPaddingRight() - horizontalInset;

        int childCount = parent.getChildCount();
        // Stops before the last attached child, so that child gets no painted divider whatever its
        // adapter position. A child at NO_POSITION (-1) is never treated as the first item.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            if (skipFirst && isFirstItem(parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            // The bounds cover the whole reserved gap, so the drawable is stretched over offset
            // too instead of keeping its intrinsic height.
            int bottom = top + divider.getIntrinsicHeight() + offset;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private boolean isLastItem(int position, int itemCount) {
        // Also true when position is past the end, for example position 5 with 5 items.
        return position + 1 >= itemCount;
    }

    private boolean isFirstItem(int position) {
        // Same as position == 0.
        return position + 1 == 1;
    }
}
