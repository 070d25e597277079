// Stand-in for the relocated BGARefreshLayout library's normal refresh view holder (not served for
// AndroidX). The code names it RefreshViewHolder; it builds the pull-down header of a
// BGARefreshLayout and says whether loading more is on. Written from the callers.
package com.valdavel.womanbig.widget.bga;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RefreshViewHolder {
    static final int HEADER_HEIGHT_DP = 60;

    private final Context context;
    private final boolean loadingMoreEnabled;
    private LinearLayout headerView;
    private TextView statusText;
    private ProgressBar progressBar;

    public RefreshViewHolder(Context context, boolean loadingMoreEnabled) {
        this.context = context;
        this.loadingMoreEnabled = loadingMoreEnabled;
    }

    boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    int getHeaderHeight() {
        return (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * In this stub the header is only a spinner and a status line, whereas the library's normal
     * holder also shows a pull-down arrow that turns over when the header is far enough to
     * release.
     */
    View getRefreshHeaderView() {
        if (headerView == null) {
            headerView = new LinearLayout(context);
            headerView.setOrientation(LinearLayout.HORIZONTAL);
            headerView.setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            int size = getHeaderHeight() / 2;
            headerView.addView(progressBar, new LinearLayout.LayoutParams(size, size));
            statusText = new TextView(context);
            headerView.addView(statusText, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            changeToIdle();
        }
        return headerView;
    }

    void changeToIdle() {
        changeTo("下拉刷新", false);
    }

    void changeToPullDown() {
        changeTo("下拉刷新", false);
    }

    void changeToReleaseRefresh() {
        changeTo("釋放更新", false);
    }

    void changeToRefreshing() {
        changeTo("載入中...", true);
    }

    private void changeTo(String text, boolean busy) {
        if (statusText != null) {
            statusText.setText(text);
            progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
    }
}
