package com.valdavel.womanbig.ui.webview.content;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.ui.activity.content.ContentActivity;

/**
 * Chrome client of the in-article HTML block: a video the page takes full screen is shown in the
 * detail page's custom-view container in landscape, with the list hidden, until the page or back
 * (ContentActivity.customViewCallback) hides it again.
 */
public class CustomViewChromeClient extends WebChromeClient {
    private final Activity activity;
    private final RecyclerView recyclerView;
    private final FrameLayout customViewContainer;
    private View customView;

    public CustomViewChromeClient(Activity activity, RecyclerView recyclerView, FrameLayout customViewContainer) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.customViewContainer = customViewContainer;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second full-screen view while one shows ends the new one.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        ContentActivity.customViewCallback = callback;
        ContentActivity.isFullscreen = true;
        customViewContainer.addView(view);
        customViewContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        customViewContainer.removeView(customView);
        customViewContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        customView = null;
        ContentActivity.customViewCallback = null;
        ContentActivity.isFullscreen = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
