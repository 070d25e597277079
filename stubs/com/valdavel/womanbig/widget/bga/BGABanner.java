// Stand-in for the relocated BGABanner library (its served packages predate AndroidX and can't
// drive an AndroidX ViewPager). A banner of pages in an AndroidX ViewPager with the tip (title) of
// the current page below, auto-play, an adapter that fills each page and a listener for page
// clicks. Only the members the code calls. Written from the callers.
package com.valdavel.womanbig.widget.bga;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a tip line shows under the pages, whereas the BGABanner library also draws page indicator
 * points by default.
 */
public class BGABanner extends RelativeLayout {

    /** Told when a page is clicked. */
    public interface BannerItemClickListener {
        void onBannerItemClick(BGABanner banner, View itemView, Object model, int position);
    }

    /** Fills a page's view with its model. */
    public interface BannerAdapter {
        void fillBannerItem(BGABanner banner, View itemView, Object model, int position);
    }

    private final ViewPager viewPager;
    private final TextView tipView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private List<String> tips = new ArrayList<>();
    private BannerItemClickListener delegate;
    private BannerAdapter adapter;
    private boolean autoPlayAble = true;
    private int autoPlayInterval = 3000;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (getItemCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % getItemCount());
                handler.postDelayed(this, autoPlayInterval);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0x44000000);
        tipView.setSingleLine(true);
        tipView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = BGABannerUtil.dp2px(context, 8);
        tipView.setPadding(pad, pad / 2, pad, pad / 2);
        LayoutParams tipLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(tipView, tipLp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
    }

    public void setDelegate(BannerItemClickListener delegate) {
        this.delegate = delegate;
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    public void setAutoPlayInterval(int autoPlayInterval) {
        this.autoPlayInterval = autoPlayInterval;
    }

    public int getItemCount() {
        return views.size();
    }

    /** One ImageView page per model. */
    public void setData(List<?> models, List<String> tips) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pages.add(imageView);
        }
        setData(pages, models, tips);
    }

    /** One page inflated from layoutResId per model. */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            pages.add(LayoutInflater.from(getContext()).inflate(layoutResId, viewPager, false));
        }
        setData(pages, models, tips);
    }

    private void setData(List<View> pages, List<?> models, List<String> tips) {
        views.clear();
        views.addAll(pages);
        this.models = models;
        this.tips = tips != null ? tips : new ArrayList<String>();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onBannerItemClick(BGABanner.this, v, this.models.get(position), position);
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is the real number of pages, so a swipe stops at the last one, whereas
                // the library with auto-play on reports Integer.MAX_VALUE here so that paging
                // loops.
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, view, BGABanner.this.models.get(position), position);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showTip(0);
        restartAutoPlay();
    }

    private void showTip(int position) {
        boolean has = position < tips.size() && tips.get(position) != null;
        tipView.setText(has ? tips.get(position) : "");
        tipView.setVisibility(has ? VISIBLE : GONE);
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (autoPlayAble && isAttachedToWindow() && getItemCount() > 1) {
            handler.postDelayed(autoPlayTask, autoPlayInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
