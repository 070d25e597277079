/*
 * Shows a toast-like message by inflating a layout into the activity's content view and fading it
 * in and out with alpha animations. makeText builds or reuses the single instance and sets its
 * text and hold time. show then runs the fade-in and schedules the fade-out on a Handler. The
 * context passed in must be an Activity.
 */
package com.valdavel.womanbig.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdavel.womanbig.R;

public class ToastView {

    private static ToastView instance;
    /**
     * makeText replaces this with 3000 ms for Toast.LENGTH_LONG and 1000 ms for any other value.
     */
    private int durationMs = 2000;
    /**
     * Static, so the scheduled fade-out and the animation listener act on the views of the most
     * recently built instance.
     */
    private static LinearLayout toastLayout;
    private static TextView messageView;
    private View toastView;
    private ViewGroup rootView;
    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;
    /**
     * True from show until the fade-out starts, and a show call in that window is ignored.
     */
    private boolean isAnimating = false;
    private Handler handler = new Handler();
    private static Context cachedContext;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            toastLayout.startAnimation(hideAnimation);
        }
    };

    private ToastView(Context context) {
        cachedContext = context;
        final Activity activity = (Activity) cachedContext;

        rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Inflating with a root attaches the layout to the content view and returns that root, so
        // the lookups below search the whole content tree.
        toastView = activity.getLayoutInflater().inflate(R.layout.toast_view, rootView);

        toastLayout = (LinearLayout) toastView.findViewById(R.id.toast_layout);
        toastLayout.setVisibility(View.GONE);
        messageView = (TextView) toastView.findViewById(R.id.message_view);
    }

    /**
     * A missing resource id shows an empty message instead of throwing.
     */
    public static ToastView makeTextFromResource(Context context, int resId, int duration) {
        String message;

        try {
            message = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            message = "";
        }

        return makeText(context, message, duration);
    }

    public static ToastView makeText(Context context, String message, int duration) {
        if (instance == null)
            instance = new ToastView(context);
        else {
            // Rebuilds whenever the context is a different instance, so views are never reused
            // across activity instances, even of the same class.
            if (cachedContext != context)
                instance = new ToastView(context);
        }
        if (duration == Toast.LENGTH_LONG)
            instance.durationMs = 3000;
        else
            instance.durationMs = 1000;
        messageView.setText(message);
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * For LENGTH_LONG, the fade-in runs from 0 to 600 ms and the fade-out runs from 3000 to 3600
     * ms, after which the layout is hidden. For other durations the fade-out begins at 1000 ms.
     */
    public void show() {
        if (isAnimating)
            return;

        isAnimating = true;
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);

        hideAnimation.setDuration(600);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toastLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        toastLayout.setVisibility(View.VISIBLE);
        showAnimation.setDuration(600);
        toastLayout.startAnimation(showAnimation);
        handler.postDelayed(hideRunnable, durationMs);
    }
}
