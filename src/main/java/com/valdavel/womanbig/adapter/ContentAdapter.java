/*
 * Builds and fills the rows of an article content list. Each ContentItem's type number picks a
 * layout in createBinding, and bindItem then fills the binding by checking its class and casting
 * item.getObj() to the payload that row expects. Several types host a nested horizontal, flexbox,
 * vertical or grid list backed by its own ContentListAdapter. Most taps are forwarded to the
 * ItemEventCallback. A tap on a video row swaps a YouTubeFragment into R.id.play_view, so
 * setFragmentManager must be called before a video can play. The adapter also writes the static
 * ContentActivity.webView and isFullscreen fields, and release() drops ad loads already posted to
 * its Handler.
 */
package com.valdavel.womanbig.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.AbstractAuthorBinding;
import com.valdavel.womanbig.binding.AdNativeBinding;
import com.valdavel.womanbig.binding.AvatarTitleBinding;
import com.valdavel.womanbig.binding.BaseImageBinding;
import com.valdavel.womanbig.binding.BaseImageBinding2;
import com.valdavel.womanbig.binding.BaseListBinding;
import com.valdavel.womanbig.binding.BaseSpannedTextBinding;
import com.valdavel.womanbig.binding.EmptyBinding;
import com.valdavel.womanbig.binding.GuidelineImageBinding;
import com.valdavel.womanbig.binding.HeaderBinding;
import com.valdavel.womanbig.binding.KeyViewBaseBinding;
import com.valdavel.womanbig.binding.SpannedTextBinding;
import com.valdavel.womanbig.binding.TextBinding;
import com.valdavel.womanbig.binding.TextItemBaseBinding;
import com.valdavel.womanbig.binding.TextItemBindingBase;
import com.valdavel.womanbig.binding.WebViewBaseBinding;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.dialog.ExecutorManager;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.model.ADBean;
import com.valdavel.womanbig.model.AuthorBean;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.ContentItem;
import com.valdavel.womanbig.model.KeyViewBean;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.ui.activity.content.ContentActivity;
import com.valdavel.womanbig.ui.webview.content.ContentWebViewClient;
import com.valdavel.womanbig.ui.webview.content.CustomViewChromeClient;
import com.valdavel.womanbig.ui.base.YouTubeFragment;

import java.util.List;

public class ContentAdapter extends BindingListAdapter<ContentItem> {
    /**
     * Passed to the inflate calls and to each nested ContentListAdapter.
     */
    private DataBindingComponent bindingComponent;
    /**
     * Receives forwarded taps and payloads. It is called without a null check, so it must be set
     * before any row is clicked.
     */
    private ItemEventCallback listener;
    private Activity activity;
    private RecyclerView recyclerView;
    private FrameLayout customViewContainer;
    /**
     * Must be set through setFragmentManager before onVideoClick or removeYoutubeFragment runs,
     * since both begin a transaction on it directly.
     */
    private FragmentManager fragmentManager;
    /**
     * The fragment currently placed in R.id.play_view, or null. It is read by isVideoPlaying and
     * removeYoutubeFragment.
     */
    private YouTubeFragment youtubeFragment;
    //-----------防止雙擊開啟兩頁
    private long lastClickTime,currentClickTime;
    /**
     * Keyed by view type 22 to 25. It holds the most recently created ad binding of each type.
     * Cleared in release().
     */
    private ArrayMap<Integer, AdNativeBinding> holderCache = new ArrayMap<>();

    private Handler handler;

    public ContentAdapter(DataBindingComponent bindingComponent, Activity activity, RecyclerView recyclerView, FrameLayout customViewContainer, ItemEventCallback itemEventCallback) {
        // The no-argument Handler uses the Looper of the thread that builds the adapter, so ad
        // loading posted through it runs on that thread.
        this.handler = new Handler();
        this.listener = itemEventCallback;
        this.bindingComponent = bindingComponent;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.customViewContainer = customViewContainer;
    }

    private void onItemClick(ContentItem contentItem, View view) {
        // Used by type 8 rows. It forwards the item's payload, not the view.
        listener.onTalentClick(contentItem.getObj());
    }

    /**
     * Called from an executor thread. It only posts, so loadNativeAd and executePendingBindings
     * run on the handler's thread. A posted load that has not yet run is discarded by release().
     */
    private void bindAdAsync(ViewDataBinding binding, ContentItem item) {
        handler.post(() -> {
                ItemClickRouter.loadNativeAd((AdNativeBinding) binding, (ADBean)item.getObj());
                binding.executePendingBindings();
        });
    }

    private void onArticleClick(ContentItem item, View view) {
        listener.onCommentClick(item.getObj());
    }

    private void onMoreClick(View view) {
        // Type 5 and type 34 taps end here and in onHeaderClick. Both forward only the view, whose
        // tag bindItem filled with the row's string.
        listener.onViewClick(view);
    }

    private void onHeaderClick(View view) {
        listener.onViewClick(view);
    }

    private String getBaseUrl() {
        // Every "/api/" is removed from the resource value, so "a/api/" becomes "a". The result is
        // the base URL that relative links in the type 37 HTML resolve against.
        return activity.getString(R.string.Image_Extension_WebView).replace("/api/", "");
    }

    private void onVideoClick(KeyViewBean obj, ViewDataBinding binding, View view) {
        // A missing or empty video id makes the row act like a plain click, which is forwarded to
        // the listener.
        if (obj.getVid() == null || "".equals(obj.getVid())) {
            listener.onViewClick(view);
            return;
        }

        // Both analytics calls sit in a try whose exceptions are ignored, so a logging failure
        // never stops the video from starting. Example: title T, id 7, category label article and
        // category C give action article_detail_video and label T_7_主影音_C內頁. Any other category
        // label puts 播放 in the third slot.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", String.format("%s_detail_video", obj.getCategoryLabel()));
            String label = String.format("%s_%s_%s_%s內頁",
                    obj.getTitle(),
                    obj.getId(),
                    "article".equals(obj.getCategoryLabel()) ? "主影音" : "播放",
                    obj.getCategory());
            bundle.putString("label", label);
            //開啟影片事件紀錄
            WomanBigApplication.getInstance().logEvent("click_play", bundle);
            WCATrackBean articleEventData = new WCATrackBean();
            articleEventData.setActiontype("c4");
            articleEventData.setBacklink(obj.getShareUrl());
            articleEventData.setTitle(obj.getTitle());
            articleEventData.setArticle_category(obj.getTypename());
            articleEventData.setContent_tag(obj.getContent_tag());
            WomanBigApplication.getInstance().sendToKinesis(articleEventData.createStr(false));
        } catch (Exception ex) {
        }

        ((KeyViewBaseBinding) binding).container.removeAllViews();
        // playVideo gets the id before the fragment is attached. commitNow then runs the replace
        // synchronously, so the fragment sits in R.id.play_view when this method returns, in place
        // of whatever was added there before.
        youtubeFragment = new YouTubeFragment();
        youtubeFragment.playVideo(obj.getVid());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.play_view, youtubeFragment,"youtube");
        ft.commitNow();
    }

    public void release() {
        // Passing null removes every pending runnable and message on this handler, which covers
        // any posted ad loads. The cached ad bindings are dropped too.
        handler.removeCallbacksAndMessages(null);
        holderCache.clear();
    }

    public void removeYoutubeFragment() {
        // Does nothing when no video fragment is present. After removal the field is null, so
        // isVideoPlaying returns false.
        if (youtubeFragment != null){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(youtubeFragment);
            ft.commitNow();
            youtubeFragment = null;
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }


    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        // Each case inflates one layout. Any type not listed, including 0 for a null item or an
        // empty list, falls to the default empty layout. Nested list types get a fresh
        // ContentListAdapter per holder, which is reused on every later bind of that holder.
        switch (viewType) {
            case 1:
                binding = (KeyViewBaseBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.list_item_keyview, parent, false, bindingComponent);
                break;
            case 2:
                binding = (TextBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.content_item_title, parent, false, bindingComponent);
                break;
            case 3:
                binding = (AbstractAuthorBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.content_item_author, parent, false, bindingComponent);
                break;
            case 4:
                // LinkMovementMethod is set once per holder so the link spans set in bindItem
                // respond to taps. Without it they would render but not react.
                binding = (BaseSpannedTextBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.content_item_text, parent, false, bindingComponent);
                ((BaseSpannedTextBinding) binding).mTextView.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 5:
                binding = (HeaderBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.content_item_img, parent, false, bindingComponent);
                // The URL that bindItem puts in the root's tag travels with the forwarded view.
                binding.getRoot().setOnClickListener(v -> onMoreClick(v));
                break;
            case 6:
                // Quote rows receive a Spanned in bindItem, and this movement method makes its
                // link spans tappable.
                binding = (SpannedTextBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.content_item_qoute, parent, false, bindingComponent);
                ((SpannedTextBinding) binding).titleView.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 7:
                binding = (BaseListBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.list_item_vp, parent, false, bindingComponent);
                // A horizontal strip, padded on the left, top and bottom but not the right, on a
                // color_ffffff background. Type 32 builds the same strip on color_dddddd.
                ContentListAdapter adapter = new ContentListAdapter(bindingComponent, listener);
                ((BaseListBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
                ((BaseListBinding) binding).recyclerView.setAdapter(adapter);
                int p = (int) (((BaseListBinding) binding).recyclerView.getResources().getDimension(R.dimen.margin10));
                ((BaseListBinding) binding).recyclerView.setPadding(p, p, 0, p);
                ((BaseListBinding) binding).recyclerView.setBackgroundResource(R.color.color_ffffff);
                break;
            case 8:
                binding = (AvatarTitleBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.content_item_talktag, parent, false, bindingComponent);
                break;
            case 9:
                binding = (BaseListBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.list_item_vp, parent, false, bindingComponent);
                ContentListAdapter adapter2 = new ContentListAdapter(bindingComponent, listener);
                // ROW direction with FLEX_START lays items out from left to right, starting at the
                // left edge.
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(binding.getRoot().getContext());
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                ((BaseListBinding) binding).recyclerView.setLayoutManager(flexboxLayoutManager);
                ((BaseListBinding) binding).recyclerView.setAdapter(adapter2);
                ((BaseListBinding) binding).recyclerView.setBackgroundResource(R.color.color_eeeeee);
                break;
            case 16:
                binding = (BaseImageBinding2)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.content_item_msg, parent, false, bindingComponent);
                break;
            case 17:
                binding = (TextItemBaseBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.content_item_tip, parent, false, bindingComponent);
                break;
            case 18:
                binding = (BaseListBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.list_item_vp, parent, false, bindingComponent);
                ContentListAdapter adapter3 = new ContentListAdapter(bindingComponent, listener);
                // A vertical nested list whose rows are separated by a DividerDecoration with an
                // offset read through getDimension.
                DividerDecoration divider = new DividerDecoration(((BaseListBinding) binding).getRoot().getContext());
                divider.setOffset((int) ((BaseListBinding) binding).getRoot().getContext().getResources().getDimension(2131099838));
                ((BaseListBinding) binding).recyclerView.addItemDecoration(divider);
                ((BaseListBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.VERTICAL, false));
                ((BaseListBinding) binding).recyclerView.setAdapter(adapter3);
                break;
            case 19:
            case 20:
                binding = (BaseListBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.list_item_vp, parent, false);
                // A two-column grid with a GridDividerDecoration between cells. Types 19 and 20
                // share this layout.
                ContentListAdapter adapter6 = new ContentListAdapter(bindingComponent, listener);
                GridDividerDecoration divider3 =new GridDividerDecoration(((BaseListBinding) binding).getRoot().getContext());
                divider3.setDividerSize((int) ((BaseListBinding) binding).getRoot().getContext().getResources().getDimension(2131099838));
                ((BaseListBinding) binding).recyclerView.addItemDecoration(divider3);
                ((BaseListBinding) binding).recyclerView.setLayoutManager(new GridLayoutManager(binding.getRoot().getContext(), 2));
                ((BaseListBinding) binding).recyclerView.setAdapter(adapter6);
                break;
            case 21:
                binding = (BaseImageBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.content_item_more, parent, false, bindingComponent);
                break;
            case 22:
            case 23:
            case 24:
            case 25:
                // a new ad binding is created for each view holder
                AdNativeBinding adNativeBinding = (AdNativeBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_ad_card, (ViewGroup) parent, false, bindingComponent);
                // The icon and media views both get width GlobalState.itemIndexes[0] and height
                // itemIndexes[1].
                adNativeBinding.mIconView.setLayoutParams(new RelativeLayout.LayoutParams(GlobalState.itemIndexes[0], GlobalState.itemIndexes[1]));
                adNativeBinding.mNativeMediaView.setLayoutParams(new RelativeLayout.LayoutParams(GlobalState.itemIndexes[0], GlobalState.itemIndexes[1]));
                // bindItem reads this tag back as an Integer, so it must stay the view type.
                adNativeBinding.getRoot().setTag(viewType);
                // Starting hidden is what lets bindItem tell a fresh ad binding from one already
                // loading.
                adNativeBinding.setVisible(false);
                holderCache.put(viewType, adNativeBinding);
                binding = adNativeBinding;
                break;
            case 32:
                binding = (BaseListBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.list_item_vp, parent, false, bindingComponent);
                ContentListAdapter adapter5 = new ContentListAdapter(bindingComponent, listener);
                ((BaseListBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
                ((BaseListBinding) binding).recyclerView.setAdapter(adapter5);
                int p2 = (int) (((BaseListBinding) binding).recyclerView.getResources().getDimension(R.dimen.margin10));
                ((BaseListBinding) binding).recyclerView.setPadding(p2, p2, 0, p2);
                ((BaseListBinding) binding).recyclerView.setBackgroundResource(R.color.color_dddddd);
                break;
            case 33:
                binding = (GuidelineImageBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.content_item_shake, parent, false, bindingComponent);
                break;
            case 34:
                binding = (TextItemBindingBase)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.content_item_img_shake, parent, false, bindingComponent);
                // Type 34 rows forward the tapped view, and bindItem stores the row's text in its
                // tag.
                binding.getRoot().setOnClickListener(v -> onHeaderClick(v));
                break;
            case 37:
                binding = (WebViewBaseBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.content_item_webview, parent, false, bindingComponent);
                break;
            default:
                binding = (EmptyBinding)
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.list_item_default, parent, false, bindingComponent);
                break;
        }

        return binding;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, ContentItem item) {
        // Dispatches on the binding's class rather than the view type, and the first matching
        // branch wins. Each branch casts item.getObj() to the payload its type carries, so the
        // item's type and payload class must agree or a ClassCastException is thrown.
        if (binding instanceof KeyViewBaseBinding) {
            KeyViewBean keyViewBean = ((KeyViewBean) item.getObj());
            final KeyViewBaseBinding keyViewBaseBinding = ((KeyViewBaseBinding) binding);
            // The tag carries the image URL. The click listener is reset on each bind and closes
            // over this row's bean, so a recycled holder acts on the item it now shows.
            keyViewBaseBinding.getRoot().setTag(keyViewBean.getImgUrl());
            keyViewBaseBinding.setKeyView(keyViewBean);
            keyViewBaseBinding.getRoot().setOnClickListener(v -> onVideoClick(keyViewBean, binding, v));
            keyViewBaseBinding.titleText.setVisibility(View.GONE);
            // Any source other than IMAGE is sized with pageIndexes. Images use tabIndexes.
            if (keyViewBean.getSource() != KeyViewBean.SOURCE.IMAGE){
                keyViewBaseBinding.leftImage.setLayoutParams(new ConstraintLayout.LayoutParams(GlobalState.pageIndexes[0],GlobalState.pageIndexes[1]));
            }else {
                keyViewBaseBinding.leftImage.setLayoutParams(new ConstraintLayout.LayoutParams(GlobalState.tabIndexes[0],GlobalState.tabIndexes[1]));
            }
        } else if (binding instanceof TextBinding) {
            ((TextBinding) binding).setText((String) item.getObj());
        } else if (binding instanceof AbstractAuthorBinding) {
            ((AbstractAuthorBinding) binding).setAuthor((AuthorBean) item.getObj());
        } else if (binding instanceof BaseSpannedTextBinding) {
            // Text containing href keeps auto-linking off, so only the anchors parsed by
            // Html.fromHtml become links. Other text gets Linkify.ALL, so bare URLs, email
            // addresses and phone numbers become links. Example: "<a href=…>x</a>" gives mask 0.
            if (item.getObj().toString().contains("href")){
                ((BaseSpannedTextBinding) binding).mTextView.setAutoLinkMask(0);
            }else {
                ((BaseSpannedTextBinding) binding).mTextView.setAutoLinkMask(Linkify.ALL);
            }
            ((BaseSpannedTextBinding) binding).setText(Html.fromHtml(item.getObj().toString()));
        } else if (binding instanceof HeaderBinding) {
            ((HeaderBinding) binding).getRoot().setTag(item.getObj());
            ((HeaderBinding) binding).setImageUrl((String) item.getObj());
            ((HeaderBinding) binding).setText(item.getAlt());
        } else if (binding instanceof WebViewBaseBinding && !ContentActivity.isFullscreen) {
            // This branch is skipped while ContentActivity.isFullscreen is true, so a rebind
            // during fullscreen leaves the shared WebView and its page alone. Otherwise the static
            // field is pointed at this row's WebView, JavaScript is turned on, and the HTML
            // payload is loaded against getBaseUrl().
            ContentActivity.webView = ((WebViewBaseBinding) binding).webView;
            ContentActivity.webView.getSettings().setJavaScriptEnabled(true);
            ContentActivity.webView.setFocusable(false);
            ContentActivity.webView.setWebViewClient(new ContentWebViewClient(activity));
            ContentActivity.webView.setWebChromeClient(new CustomViewChromeClient(activity,recyclerView,customViewContainer));
            ((WebViewBaseBinding) binding).webView.loadDataWithBaseURL(getBaseUrl(),(String)item.getObj(),"text/html", "utf-8", null);
        } else if (binding instanceof SpannedTextBinding) {
            ((SpannedTextBinding) binding).setText((Spanned) item.getObj());
        } else if (binding instanceof AvatarTitleBinding) {
            // Set on every bind, so it replaces the listener left from the holder's previous item.
            binding.getRoot().setOnClickListener(v -> onItemClick(item, v));
            ((AvatarTitleBinding) binding).setTitle(((BaseBean)item.getObj()).getTitle());
        } else if (binding instanceof TextItemBaseBinding) {
            ((TextItemBaseBinding) binding).setText((String) item.getObj());
        } else if (binding instanceof BaseListBinding) {
            ((ContentListAdapter) ((BaseListBinding) binding).recyclerView.getAdapter()).submitList((List) item.getObj());
        } else if (binding instanceof AdNativeBinding) {
            // the ad is loaded only once per binding
            int type = (Integer) binding.getRoot().getTag();
            // Only the first bind of an ad binding starts a load. Later binds see visible ==
            // true and skip it.
            if (!((AdNativeBinding) binding).getVisible()){
                ((AdNativeBinding) binding).setVisible(true);
                ExecutorManager.getInstance().getExecutor().execute(() ->  bindAdAsync(binding, item));
            }
        } else if (binding instanceof BaseImageBinding2) {
            // Type 16 taps pass the item's payload to onCommentClick.
            binding.getRoot().setOnClickListener(v -> onArticleClick(item,v));
        } else if (binding instanceof TextItemBindingBase) {
            ((TextItemBindingBase) binding).getRoot().setTag(item.getObj());
            ((TextItemBindingBase) binding).setText((String) item.getObj());
        } else if (binding instanceof GuidelineImageBinding) {
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap is accepted only if more than 2000 ms have passed since the last
                    // accepted one, and rejected taps do not move lastClickTime. Example: after a
                    // tap accepted at 10000, a tap at 11500 is ignored and one at 12001 goes
                    // through.
                    currentClickTime = System.currentTimeMillis();
                    System.out.println("currentTime - lastClickTime : "+(currentClickTime-lastClickTime));
                    if (currentClickTime - lastClickTime > 2000) {
                        listener.onShakeClick(item.getObj());
                        lastClickTime = currentClickTime;
                    }

                }
            });
        } else if (binding instanceof BaseImageBinding) {
            binding.getRoot().setOnClickListener(v-> {
                // The fullscreen flag is cleared and RemoveVideo is posted on the EventBus before
                // a new ContentActivity opens for this item's BaseBean. The analytics step in
                // between ignores its own exceptions.
                ContentActivity.isFullscreen = false;
                de.greenrobot.event.EventBus.getDefault()
                        .post(new EventData(EventData.EventType.RemoveVideo, null));

                try {
                    BaseBean baseBean = (BaseBean) item.getObj();
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "video_detail_fulltv_article");
                    // Example: article title T and id 7 give the label T_7_更多商品資訊_影片內頁.
                    String label = String.format("%s_%s_更多商品資訊_影片內頁",
                            baseBean.getArticleTitle(),
                            baseBean.getID());
                    bundle.putString("label", label);
                    WomanBigApplication.getInstance().logEvent("click_article", bundle);
                } catch (Exception ex) {
                    String text = ex.getMessage();
                }

                // The payload, cast to BaseBean, goes in the item extra that the new
                // ContentActivity receives.
                Intent intent = new Intent();
                intent.setClass(binding.getRoot().getContext(), ContentActivity.class);
                intent.putExtra("item", (BaseBean) item.getObj());
                ItemClickRouter.startActivitySafely(binding.getRoot().getContext(),intent);
            });
        }
    }

    @Override
    protected boolean areItemsTheSame(ContentItem oldItem, ContentItem newItem) {
        // Always false, so a DiffUtil pass matches no old row with any new row and reports every
        // old row as removed and every new row as inserted.
        return false;
    }

    @Override
    protected boolean areContentsTheSame(ContentItem oldItem, ContentItem newItem) {
        // DiffUtil asks this only for pairs that areItemsTheSame accepted, and that method accepts
        // none.
        return false;
    }

    @Override
    protected int getItemType(ContentItem contentItem, int position) {
        // A null item maps to 0, which createBinding sends to the default empty layout.
        if (contentItem == null) {
            return 0;
        }
        return contentItem.getType();
    }

    public boolean isVideoPlaying(){
        // Returns the fragment's fullscreen flag, so a fragment that exists but is not fullscreen
        // also reports false.
        if (youtubeFragment == null){
            return false;
        }else {
            return youtubeFragment.getFullscreen();
        }
    }

}
