/*
 * Spaces and paints dividers between RecyclerView grid cells, using the theme's list divider
 * drawable widened by an extra pixel size set through setDividerSize. getItemOffsets first asks
 * isLastRow, which also sets lastRowFlag for the final two items of an even-sized list. It then
 * asks isLastColumn and reserves right, left or bottom gaps from the answers; setSkipLastDivider
 * lets that flag drop the bottom gap. onDraw paints one band under each visible child and one to
 * its right. Only GridLayoutManager and StaggeredGridLayoutManager give a span count; with any
 * other manager both checks return false and every item takes the plain-item case.
 */
package com.valdavel.womanbig.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
  /**
   * Written by isLastRow on every call and read right after in getItemOffsets, so it holds only
   * for the item just measured; with 10 items it is true for positions 8 and 9 only.
   */
  private boolean lastRowFlag;

  private static final int[] DIVIDER_ATTRS = {
      android.R.attr.listDivider
  };

  /**
   * Theme drawable whose intrinsic width and height form the base gap, to which dividerSize is
   * added.
   */
  private Drawable mDivider;
  /**
   * Extra pixels added to each gap and painted band; zero until setDividerSize is called.
   */
  private int dividerSize;
  /**
   * When true, items that isLastRow flagged get no bottom gap; false unless setSkipLastDivider
   * turns it on.
   */
  private boolean skipLastDivider;

  public GridDividerDecoration(Context context) {
    final TypedArray styledAttributes = context.obtainStyledAttributes(DIVIDER_ATTRS);
    mDivider = styledAttributes.getDrawable(0);
    // The TypedArray must be recycled once the drawable is read and not used after this.
    styledAttributes.recycle();
    dividerSize = 0;
  }

  private int getSpanCount(RecyclerView parent) {
    // Stays -1 for non-grid managers; both row and column checks then return false before any
    // modulo with it.
    int spanCount = -1;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    }
    return spanCount;
  }

  private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      // Positions count from 0, so with 3 spans positions 2, 5 and 8 end a row: (5 + 1) % 3 == 0.
      return (pos + 1) % spanCount == 0;
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
      if (orientation == StaggeredGridLayoutManager.VERTICAL) {
        return (pos + 1) % spanCount == 0;
      } else {
        // In a horizontal staggered grid the spans are rows, so the count is rounded down to a
        // multiple of spanCount: 10 items with 3 spans gives 9, making only position 9 last; with
        // 9 items no position qualifies.
        childCount = childCount - childCount % spanCount;
        return pos >= childCount;
      }
    }
    return false;
  }

  private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    // The flag ignores spanCount and only checks the last two positions when the total is even,
    // e.g. 6 items flags positions 4 and 5, while 7 items flags none.
    if (pos == childCount - 2 && childCount % 2 == 0) { // 倒數第二個item且item為雙數
      lastRowFlag = true;
    } else if (pos == childCount - 1 && childCount % 2 == 0) { // 倒數第一個item且item為雙數
      lastRowFlag = true;
    } else {
      lastRowFlag = false;
    }

    if (layoutManager instanceof GridLayoutManager) {
      // Same rounding as the column check: 10 items in 3 spans marks only position 9, and 9 items
      // marks none.
      childCount = childCount - childCount % spanCount;
      return pos >= childCount;
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
      if (orientation == StaggeredGridLayoutManager.VERTICAL) {
        childCount = childCount - childCount % spanCount;
        return pos >= childCount;
      } else {
        int columnRemainder = (pos + 1) % spanCount;
      }
    }
    return false;
  }

  public void setDividerSize(int dividerSize) {
    this.dividerSize = dividerSize;
  }

  /**
   * The band runs from the child's left margin edge to past its right edge by the divider width
   * plus dividerSize, so it also covers the corner where the vertical band sits.
   */
  public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
    int childCount = parent.getChildCount();

    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);

      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      final int left = child.getLeft() - params.leftMargin;
      final int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth() + dividerSize;
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + mDivider.getIntrinsicHeight() + dividerSize;
      mDivider.setBounds(left, top, right, bottom);
      mDivider.draw(c);
    }
  }

  /**
   * Band to the right of each visible child, as tall as the child plus its vertical margins.
   */
  public void drawVerticalDividers(Canvas c, RecyclerView parent) {
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      final int top = child.getTop() - params.topMargin;
      final int bottom = child.getBottom() + params.bottomMargin;
      final int left = child.getRight() + params.rightMargin;
      final int right = left + mDivider.getIntrinsicWidth() + dividerSize;

      mDivider.setBounds(left, top, right, bottom);
      mDivider.draw(c);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
    int spanCount = getSpanCount(parent);
    int childCount = parent.getAdapter().getItemCount();
    if (isLastRow(parent, itemPosition, spanCount, childCount)) {
      // A last-row item gets only a right gap of full divider width plus dividerSize, and no
      // bottom gap.
      outRect.set(0, 0, mDivider.getIntrinsicWidth() + dividerSize, 0);
    } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {
      // dividerSize / 2 is integer division added after the divider width, e.g. width 2 and size 5
      // give 2 + 2 = 4 on the left.
      outRect.set(mDivider.getIntrinsicWidth() + dividerSize / 2, 0, 0, skipLastDivider && lastRowFlag ? 0 : (mDivider.getIntrinsicHeight() + dividerSize));
    } else {
      // Other items get the half-size gap on the right and a full bottom gap unless skipping
      // applies to a flagged item.
      outRect.set(0, 0, mDivider.getIntrinsicWidth() + dividerSize / 2, skipLastDivider && lastRowFlag ? 0 : (mDivider.getIntrinsicHeight() + dividerSize));
    }
  }

  public void setSkipLastDivider(boolean skipLastDivider) {
    this.skipLastDivider = skipLastDivider;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // Both passes run in onDraw, so the bands are painted beneath the item views.
    drawHorizontalDividers(c, parent);
    drawVerticalDividers(c, parent);
  }
}
