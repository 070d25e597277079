/*
 * The image view draws through one Matrix that this class owns. fitImage() sets it so the image
 * covers the frame, and drags and pinches post further moves and scales onto it. clip() replays
 * the same matrix, shifted by the frame's corner, onto a new bitmap. The frame is recomputed from
 * the current size on every use. A size change therefore moves the frame but keeps the matrix.
 */
package com.valdavel.womanbig.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image crop view: shows an image that the user moves with one finger and zooms with two under
 * a centred square frame; clip() returns the part of the image inside the frame.
 */
public class ClipViewLayout extends FrameLayout {
    /** The frame's side, as a share of the view's smaller side. */
    private static final float FRAME_RATIO = 0.8f;

    private final ImageView imageView;
    /**
     * Maps bitmap pixels to this layout's coordinates. The image view fills the layout, so the
     * same mapping serves drawing and clip().
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap source;
    /**
     * Last pointer position, used to turn each move event into a drag delta.
     */
    private float lastX;
    private float lastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Semi-transparent black, dimming the area outside the frame.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke converted to pixels for this screen's density.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the fingers' focus keeps the point under the fingers in place
                // while zooming.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Loads the image at {@code uri} and fits it to cover the frame. */
    public void setImageSrc(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // On failure source is null, so fitImage() does nothing and clip() returns plain
            // white.
            source = null;
        }
        imageView.setImageBitmap(source);
        // Before layout the width is 0 and the frame would be empty, so fitting waits for a posted
        // run after layout.
        if (getWidth() > 0) {
            fitImage();
        } else {
            post(this::fitImage);
        }
    }

    private RectF frameRect() {
        // E.g. a 1080x1920 view gives a side of 864, with left 108 and top 528.
        float side = Math.min(getWidth(), getHeight()) * FRAME_RATIO;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    private void fitImage() {
        if (source == null) {
            return;
        }
        RectF frame = frameRect();
        // The larger ratio makes the image cover the frame. E.g. a 2000x1000 image and an 864
        // frame give max(0.432, 0.864) = 0.864, so 1728x864.
        float scale = Math.max(frame.width() / source.getWidth(), frame.height() / source.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centring on the view also centres the image on the frame, since the frame is centred
        // too.
        matrix.postTranslate((getWidth() - source.getWidth() * scale) / 2f,
                (getHeight() - source.getHeight() * scale) / 2f);
        imageView.setImageMatrix(matrix);
    }

    /** The part of the shown image inside the frame, at the frame's size in pixels. */
    public Bitmap clip() {
        RectF frame = frameRect();
        // At least 1 pixel, because createBitmap rejects a zero size, as before layout.
        int side = Math.max(1, (int) frame.width());
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // White fills any part of the frame the image does not cover.
        canvas.drawColor(Color.WHITE);
        if (source != null) {
            Matrix m = new Matrix(matrix);
            // Shifting by the frame's corner moves the frame's top-left to the output's (0, 0).
            m.postTranslate(-frame.left, -frame.top);
            canvas.drawBitmap(source, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return out;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch running, so a pinch does not also pan
                // the image.
                if (ev.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, tracking moves to the other finger, so the next
                // drag does not jump by the distance between them.
                lastX = ev.getX(ev.getActionIndex() == 0 ? 1 : 0);
                lastY = ev.getY(ev.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        // Claiming every event keeps the following move events coming to this view.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF frame = frameRect();
        Path mask = new Path();
        // With even-odd filling, the frame rectangle inside the full-view rectangle is left
        // unfilled. That leaves a clear square in the dimmed mask.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(frame, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(frame, framePaint);
    }
}
