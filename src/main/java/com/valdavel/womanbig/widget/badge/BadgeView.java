/*
 * Draws a coloured badge shape with centred text, choosing the shape by code 1 to 5 from the
 * existing case comments. Every constructor runs init, which builds the text and background paints
 * from the field defaults and assigns FrameLayout parameters using the stored gravity. Drawing
 * fills the measured size, and measuring is left to View.
 */
package com.valdavel.womanbig.widget.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BadgeView extends View {

    //View 形狀
    private int shape = 1;
    //徽章內文字顏色
    private int textColor = 0xffffffff;
    //徽章顏色
    private int backgroundColor = 0xffff0000;
    //徽章顯示數字
    private String badgeCount = "";
    //徽章位置
    private int gravity = 53;
    //文字大小
    private int textSize;
    //圓形的文字画笔
    private Paint textPaint;
    //背景
    private Paint backgroundPaint;

    public BadgeView(Context context) {
        super(context);

        init(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Converts a dp value to pixels, adding 0.5 before truncating so the result rounds to nearest;
     * for example, 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14. Density comes
     * from getContext, and the px parameter holds the dp value.
     */
    private int dpToPx(Context context, int px) {
        float scale = getContext().getResources().getDisplayMetrics().density;

        return (int) (px * scale + 0.5f);
    }

    private void init(Context context) {
        // The text is 1 dp converted to pixels, for example 3 px at density 3.
        textSize = dpToPx(context, 1);
        //白色徽章文字
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置徽章内文字颜色
        textPaint.setColor(textColor);
        //徽章内部充满無邊框，不描邊
        textPaint.setStyle(Paint.Style.FILL);
        //设置字体大小
        textPaint.setTextSize(textSize);
        //设置字体居中
        textPaint.setTextAlign(Paint.Align.CENTER);

        //底色为红色，圆圈无边框
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置形状背景的颜色
        backgroundPaint.setColor(backgroundColor);
        //图形内部充满
        backgroundPaint.setStyle(Paint.Style.FILL);
        //设置布局參數
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置徽章位置
        lp.gravity = gravity;
        //設置 View 新布局
        this.setLayoutParams(lp);
    }

    /**
     * Returns the text drawn in the badge, which starts as an empty string.
     */
    public String getBadgeCount() {
        return this.badgeCount;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Covers the whole measured area; the rectangle, oval and rounded shapes draw into it.
        RectF rectF = new RectF(0f, 0f, this.getMeasuredWidth(), this.getMeasuredHeight());
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
        // Moves the baseline so the text sits centred vertically: with ascent -10 and descent 3,
        // the total is 13 and offY = 6.5 - 3 = 3.5 below the centre.
        float offY = fontTotalHeight / 2 - fontMetrics.descent;

        // Shape codes outside 1 to 5 draw nothing.
        switch (shape) {
            case 1:
                //圆形徽章
                canvas.drawCircle(getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f, getMeasuredWidth() / 2, backgroundPaint);
                canvas.drawText(badgeCount, this.getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f + offY, textPaint);
                break;
            case 2:
                //矩形徽章
                canvas.drawRect(rectF, backgroundPaint);
                canvas.drawText(badgeCount, this.getMeasuredWidth() / 2.0f, this.getMeasuredHeight() / 2.0f + offY, textPaint);
                break;
            case 3:
                //橢圓形徽章
                canvas.drawOval(rectF, backgroundPaint);
                canvas.drawText(badgeCount, this.getMeasuredWidth() / 2.0f, this.getMeasuredHeight() / 2.0f + offY, textPaint);
                break;
            case 4:
                //圓角矩形徽章
                canvas.drawRoundRect(rectF, dpToPx(getContext(), 5), dpToPx(getContext(), 5), backgroundPaint);
                canvas.drawText(badgeCount, this.getMeasuredWidth() / 2.0f, this.getMeasuredHeight() / 2.0f + offY, textPaint);
                break;
            case 5:
                //正方形徽章
                int width = Math.min(getMeasuredHeight(), getMeasuredWidth());
                canvas.drawRect(new RectF(0f, 0f, width, width), backgroundPaint);
                canvas.drawText(badgeCount, width / 2.0f, width / 2.0f + offY, textPaint);
                break;
        }
    }


    /**
     * With default View measuring, WRAP_CONTENT takes the whole size the parent offers, so the
     * parent decides the badge size.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
