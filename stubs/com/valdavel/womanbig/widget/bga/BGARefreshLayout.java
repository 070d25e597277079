// Stand-in for the relocated BGARefreshLayout library (its served packages predate AndroidX and
// can't drive an AndroidX RecyclerView). A vertical layout that shows its RefreshViewHolder's
// header when the content is pulled down at its top and released past the header's height, then
// tells the delegate to refresh; when a RecyclerView inside scrolls to its last item it asks the
// delegate to load more. Only the members the code calls. Written from the callers.
package com.valdavel.womanbig.widget.bga;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class BGARefreshLayout extends LinearLayout {

    /** Told when the user pulls to refresh and when the list reaches its end. */
    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns true while it loads more (the footer would then stay until loading ends). */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int RELEASE_REFRESH = 2;
    private static final int REFRESHING = 3;
    /** The header moves by a third of the finger's travel. */
    private static final float PULL_RATIO = 3f;

    private final int touchSlop;
    private BGARefreshLayoutDelegate delegate;
    private RefreshViewHolder refreshViewHolder;
    private View headerView;
    private int headerHeight;
    private int state = IDLE;
    private float downY = -1;
    private boolean dragging;
    private RecyclerView recyclerView;
    private boolean loadMoreAsked;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(RefreshViewHolder refreshViewHolder) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.refreshViewHolder = refreshViewHolder;
        headerView = refreshViewHolder.getRefreshHeaderView();
        headerHeight = refreshViewHolder.getHeaderHeight();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        lp.topMargin = -headerHeight;
        addView(headerView, 0, lp);
        findRecyclerView();
    }

    /** Hides the header and goes back to idle, whether or not a refresh was running. */
    public void endRefreshing() {
        state = IDLE;
        // The header snaps shut at once, whereas the library animates it closed.
        setHeaderOffset(0);
        if (refreshViewHolder != null) {
            refreshViewHolder.changeToIdle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findRecyclerView();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (recyclerView == null) {
            findRecyclerView();
        }
    }

    /**
     * Only a RecyclerView is searched for, so only a RecyclerView can trigger loading more,
     * whereas the library also watches AbsListView and ScrollView content.
     */
    private void findRecyclerView() {
        RecyclerView found = findRecyclerView(this);
        if (found == null || found == recyclerView) {
            return;
        }
        recyclerView = found;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore(rv);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore(rv);
                } else if (dy < 0) {
                    loadMoreAsked = false;
                }
            }
        });
    }

    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Asks the delegate once each time the list arrives at its last item. */
    private void checkLoadMore(RecyclerView rv) {
        if (delegate == null || refreshViewHolder == null || !refreshViewHolder.isLoadingMoreEnabled()
                || state == REFRESHING || rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0
                || rv.canScrollVertically(1)) {
            if (rv.canScrollVertically(1)) {
                loadMoreAsked = false;
            }
            return;
        }
        if (!loadMoreAsked) {
            loadMoreAsked = true;
            // The returned value is ignored and no footer is shown, whereas in the library true
            // keeps the loading footer up until endLoadingMore is called.
            delegate.onBGARefreshLayoutBeginLoadingMore(this);
        }
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean contentAtTop() {
        View content = contentView();
        if (content == null) {
            return true;
        }
        if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
            return false;
        }
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerView == null || state == REFRESHING) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && ev.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerView == null || state == REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getY();
                }
                float pulled = (ev.getY() - downY) / PULL_RATIO;
                if (pulled > 0 && (dragging || contentAtTop())) {
                    dragging = true;
                    setHeaderOffset((int) pulled);
                    int next = pulled >= headerHeight ? RELEASE_REFRESH : PULL_DOWN;
                    if (next != state) {
                        state = next;
                        if (next == RELEASE_REFRESH) {
                            refreshViewHolder.changeToReleaseRefresh();
                        } else {
                            refreshViewHolder.changeToPullDown();
                        }
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (dragging) {
                    dragging = false;
                    if (state == RELEASE_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing();
                    } else {
                        endRefreshing();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefreshing() {
        state = REFRESHING;
        setHeaderOffset(headerHeight);
        refreshViewHolder.changeToRefreshing();
        loadMoreAsked = false;
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    /** Shows {@code shown} pixels of the header above the content. */
    private void setHeaderOffset(int shown) {
        if (headerView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.topMargin = Math.min(shown, headerHeight * 2) - headerHeight;
        headerView.setLayoutParams(lp);
    }
}
