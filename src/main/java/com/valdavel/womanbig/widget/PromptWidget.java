/*
 * Shows a full-screen popup holding a centred white hint over a dimmed backdrop, and closes it
 * when the hint is tapped. Call show before dismiss, because dismiss has nothing to close until
 * show creates the popup.
 */
package com.valdavel.womanbig.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-time hint laid over the whole screen above an anchor view; a tap anywhere closes it.
 */
public class PromptWidget {
    private final Context context;
    private PopupWindow popupWindow;

    public PromptWidget(Context context) {
        this.context = context;
    }

    public void show(View anchor) {
        TextView hintView = new TextView(context);
        hintView.setText("點一下畫面即可關閉提示");
        hintView.setTextColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        // MATCH_PARENT in both sizes stretches the text view, and so its click area, over the
        // whole screen. The last argument makes the popup focusable.
        popupWindow = new PopupWindow(hintView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Translucent black with an alpha of 0xB3 out of 0xFF, so the screen beneath stays faintly
        // visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB3000000));
        popupWindow.setOutsideTouchable(true);
        hintView.setOnClickListener(v -> dismiss());
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        // Does nothing before show has run, or once the popup is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
