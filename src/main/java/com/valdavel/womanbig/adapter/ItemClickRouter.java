package com.valdavel.womanbig.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valdavel.womanbig.binding.AdNativeBinding;
import com.valdavel.womanbig.binding.BannerBinding;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.model.ADBean;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.PlayListBean;
import com.valdavel.womanbig.model.ProductBean;
import com.valdavel.womanbig.model.RotateBean;
import com.valdavel.womanbig.model.TalentBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.ui.activity.content.ContentActivity;
import com.valdavel.womanbig.ui.activity.playlist.PlayListActivity;
import com.valdavel.womanbig.ui.activity.playlist.PlayListTVActivity;
import com.valdavel.womanbig.ui.activity.talk.TalkContentActivity;
import com.valdavel.womanbig.util.ImageLoader;
import com.valdavel.womanbig.util.Logger;

/**
 * Every list's item tap goes through here. The item picks the page: content type "1" and
 * products open the web page at the item's link, playlists their playlist page (the full-programme
 * row, whose url is an api url, the TV variant), talents (also plain BaseBeans labelled "talent") their talk page, and everything else the content page; each page gets the item
 * as the "item" extra. Taps closer than MIN_CLICK_INTERVAL_MS are dropped, and the page is opened
 * on the next main-loop turn so the tap feedback shows; clearCallbacks drops an open still waiting.
 */
public class ItemClickRouter {
    private static final String TAG = "ItemClickRouter";
    private static final long MIN_CLICK_INTERVAL_MS = 500;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static long lastClickTime;

    /**
     * @param source a Fragment, an Activity or a View the tap came from
     */
    public static void onItemClick(Object source, Object item) {
        Context context = contextOf(source);
        // A row's "more" tap hands the whole IndexItem; its first entry is the item it opens.
        Object tapped = item instanceof IndexItem && !((IndexItem<?>) item).getData().isEmpty() ? ((IndexItem<?>) item).getData().get(0) : item;
        if (context == null || !(tapped instanceof BaseBean)) return;
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) return;
        lastClickTime = now;
        handler.post(() -> openItem(context, (BaseBean) tapped));
    }

    /**
     * Opens the item's page at once, without the tap throttle.
     */
    public static void openItem(Context context, BaseBean bean) {
        Logger.log(TAG, "open " + bean.getClass().getSimpleName() + " " + bean.getID() + " " + bean.getLink());
        if ("1".equals(bean.getContentType())) {
            UserSession.getInstance().openWebPage(context, bean.getCategory(), bean.getLink(), true);
            return;
        }
        if (bean instanceof ProductBean) {
            UserSession.getInstance().openWebPage(context, bean.getTitle(), bean.getLink(), false);
            return;
        }
        Class<?> page;
        if (bean instanceof PlayListBean) {
            // The loaders set url "playlist" on real playlists; the full-programme row carries its
            // api url there instead, which the TV page requests as its link.
            String url = ((PlayListBean) bean).getUrl();
            page = "playlist".equals(url) ? PlayListActivity.class : PlayListTVActivity.class;
            if (page == PlayListTVActivity.class && TextUtils.isEmpty(bean.getLink())) bean.setLink(url);
            // A real playlist's page asks for its playlist address and shows its name.
            if (page == PlayListActivity.class && TextUtils.isEmpty(bean.getLink())) {
                bean.setLink("api_playlist/" + ((PlayListBean) bean).getId());
                bean.setTitle(((PlayListBean) bean).getName());
            }
        } else if (bean instanceof TalentBean || bean.getClass() == BaseBean.class && "talent".equals(bean.getCategoryLabel())) {
            // The Recommend tab hands its talents as plain BaseBeans labelled "talent".
            page = TalkContentActivity.class;
        } else {
            page = ContentActivity.class;
        }
        Intent intent = new Intent(context, page);
        intent.putExtra("item", bean);
        startActivitySafely(context, intent);
    }

    /**
     * Starts the page, adding FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. A page
     * that cannot be found is logged and skipped.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        if (context == null) return;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no activity for " + intent);
        }
    }

    /**
     * Sizes the banner to the screen width at 3:2, advances it every 4 seconds and fills each
     * slide with its image.
     */
    public static void setupBanner(BannerBinding binding) {
        ViewGroup.LayoutParams lp = binding.banner.getLayoutParams();
        if (lp != null && GlobalState.tabIndexes != null) {
            lp.width = GlobalState.tabIndexes[0];
            lp.height = GlobalState.tabIndexes[1];
            binding.banner.setLayoutParams(lp);
        }
        binding.banner.setAutoPlayInterval(4000);
        binding.banner.setAdapter((banner, itemView, model, position) -> {
            if (itemView instanceof ImageView && model instanceof RotateBean) {
                ImageLoader loader = new ImageLoader(itemView.getContext());
                loader.loadImage(((RotateBean) model).getImage(), (ImageView) itemView, false);
            }
        });
    }

    /**
     * No ad network is reachable here, so the ad row stays hidden; a slot without an ad unit is
     * hidden in any case.
     */
    public static void loadNativeAd(AdNativeBinding binding, ADBean ad) {
        Logger.log(TAG, "native ad slot " + (ad == null ? null : ad.getAdAndroid()));
        binding.setVisible(Boolean.FALSE);
        binding.executePendingBindings();
    }

    public static void clearCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    private static Context contextOf(Object source) {
        if (source instanceof Fragment) return ((Fragment) source).getActivity();
        if (source instanceof Context) return (Context) source;
        if (source instanceof View) return ((View) source).getContext();
        return null;
    }
}
