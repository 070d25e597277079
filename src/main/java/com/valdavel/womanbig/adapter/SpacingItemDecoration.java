/*
 * Adds a fixed right gap after each RecyclerView item, sized from a dimension resource, and can
 * paint a dashed white vertical line over the list at each child's right edge.
 */
package com.valdavel.womanbig.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  /**
   * Gap in pixels from getDimensionPixelSize, which rounds the dimension to whole pixels.
   */
  private final int spacing;
  private final boolean drawDividers;

  /**
   * Uses a fixed default dimension resource for the gap.
   */
  public SpacingItemDecoration(Context context) {
    Resources resources = context.getResources();
    spacing = resources.getDimensionPixelSize(2131099838);
    drawDividers = false;
  }

  public SpacingItemDecoration(Context context, @DimenRes int spacingResId) {
    spacing = context.getResources().getDimensionPixelSize(spacingResId);
    drawDividers = false;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // The base call sets outRect to zero, so only the right edge gets the gap, including after the
    // last item.
    super.getItemOffsets(outRect, view, parent, state);

    outRect.right = spacing;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {}

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);

    if (drawDividers) {
      // Lines run the parent's full height inside its top and bottom padding.
      final int top = parent.getPaddingTop();
      final int bottom = parent.getHeight() - parent.getPaddingBottom();

      final int childCount = parent.getChildCount();

      for (int i = 0; i < childCount; i++) {
        final View child = parent.getChildAt(i);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // One line per visible child, at its right edge plus right margin.
        final int right = child.getRight() + params.rightMargin;

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        Path path = new Path();
        path.moveTo(right, top);
        path.lineTo(right, bottom);
        // Dashes of 15 px on and 15 px off, starting 5 px into the pattern.
        paint.setPathEffect(new DashPathEffect(new float[]{15, 15, 15, 15}, 5));
        c.drawPath(path, paint);
      }
    }
  }
}
