/*
 * Shows one content item (article, video or notice) passed in the "item" extra: ContentViewModel
 * loads it and ContentAdapter renders the result in a RecyclerView. onCreate, onNewIntent and
 * in-list item clicks all go through loadBean, which counts interstitial ad chances, hands the
 * bean to the view model and rebinds the toolbar listeners. The view model's LiveData then drives
 * handleResource, which sets the category labels, sends analytics and updates the cart and
 * favorite widgets. A shake click chains a network fetch of access settings, a permission check
 * and the login state before ShakeActivity opens. The public static fields are visible outside the
 * class; here webView and customViewCallback are only read, and isFullscreen is only ever set to
 * false.
 */
package com.valdavel.womanbig.ui.activity.content;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ContentAdapter;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.adapter.ItemEventCallback;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.BaseButtonImageBinding;
import com.valdavel.womanbig.binding.ButtonBaseBinding;
import com.valdavel.womanbig.binding.ResourceListBinding;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.PopinBean;
import com.valdavel.womanbig.model.ProductBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.AppConstants;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.activity.BaseActivity;
import com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity;
import com.valdavel.womanbig.ui.activity.shake.ShakeActivity;
import com.valdavel.womanbig.ui.activity.talk.TalkContentActivity;
import com.valdavel.womanbig.ui.webview.WebViewActivity;
import com.valdavel.womanbig.util.ArticleDiversionManager;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.ToastView;
import com.valdavel.womanbig.widget.ImagePopupWindow;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Request;

import okhttp3.ResponseBody;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private final String logTag = getClass().getSimpleName();
    /**
     * Public and static, so the flag is shared by every instance; this class never sets it to true
     * and clears it on back, refresh, close, dialogs and several navigations.
     */
    public static boolean isFullscreen = false;
    /**
     * Paused and resumed with this activity in onPause and onResume when it isn't null; this class
     * never assigns it.
     */
    public static WebView webView;
    /**
     * When non-null and the logged-in branch of onBackPressed runs, back calls onCustomViewHidden
     * instead of leaving the screen.
     */
    public static WebChromeClient.CustomViewCallback customViewCallback;


    /**
     * Must be created before setupAdapter, because it is passed to the ContentAdapter constructor.
     */
    private DataBindingComponent imageLoader;
    private ResourceListBinding binding;
    private ContentViewModel viewModel;
    private ContentAdapter adapter;
    /**
     * Shows tag images in a pager from onTagClick; it is also asked to delete its image file when
     * request code 12289 returns.
     */
    private ImagePopupWindow popupHelper;
    private BGARefreshLayout refreshLayout;

    /**
     * Set by trackAndShowBean and handleResource from the item's link ("video", "My Notice" or
     * "article" plus a Chinese label), then formatted into every analytics bundle; articleCategory
     * keeps its old value for notices.
     */
    private String category, categoryLabel, articleCategory;
    private BaseBean currentBean;
    private boolean isActive = false;
    /**
     * articleId comes from the shake click and goes into the access URL; message is the server
     * text shown when the shake feature isn't active.
     */
    private String articleId = null, message = null;
    /**
     * Holds the stored count for logged-out users; a null, empty or "0" value hides the count
     * badge.
     */
    private String carNumber = "0";

    /**
     * Makes sure showAdIfNeeded counts a read only once per loaded item, even though
     * handleResource runs on each refresh.
     */
    private boolean adShown = false;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast assumes the RecyclerView uses a LinearLayoutManager; any other manager
            // would throw here.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // Position 0 is the header; once it scrolls fully off (first visible position 1 or
            // more) the embedded YouTube fragment is removed.
            if (firstVisibleItem >=1) {
               adapter.removeYoutubeFragment();
            }
        }
    };
    /**
     * Receives AndPermission results for the storage and audio request made in requestPermissions.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        // Never reset to true, so after one failure with a non-empty list, every later failure on
        // this instance shows the settings dialog.
        boolean granted = true;

        // Opens this app's system details page for manual permission changes; onActivityResult
        // only acts on 12289, so the 3001 result has no effect here.
        private void openAppSettings(DialogInterface dialog, int which) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 3001);
        }

        @Override
        public void onSucceed(int i, List<String> list) {
            Logger.log(logTag, "get permission Succeed");
        }

        @Override
        public void onFailed(int code, List<String> list) {
            Logger.log(logTag, "get permission onFailed");
            // 檢查是否同意所有權限
            if (list.size() > 0) {
                granted = false;
            }
            // 檢查是否選了始終拒絕
            if (granted == false || AndPermission.hasAlwaysDeniedPermission(ContentActivity.this, list)) {
                DialogUtil.showChoiceDialog(ContentActivity.this,
                        getString(R.string.go_to_setting),
                        (dialog, which) -> openAppSettings(dialog, which),
                        (dialog, which) -> { });
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled: the popup's image file is removed after that activity
        // returns.
        if (requestCode == 12289) {
            if (popupHelper != null) {
                popupHelper.deleteImageFile();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While a video plays, back only forces portrait and stays on this screen. When
        // AppConstants.isLoggedIn is set, back hides the custom view if there is one and
        // otherwise finishes the activity. isFullscreen is cleared in every case.
        if (adapter != null && adapter.isVideoPlaying()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (AppConstants.isLoggedIn) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
        isFullscreen = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: imageLoader and binding must exist before setupAdapter, and
        // observeViewModels must follow setupAdapter because handleResource calls
        // adapter.submitList.
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoaderProvider(this);
        popupHelper = new ImagePopupWindow(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_content);
        viewModel = ViewModelProviders.of(this).get(ContentViewModel.class);

        Intent intent = getIntent();
        // May be null if the extra is missing; loadBean, bindClickListeners and the favorite
        // checks all use it without a null check.
        BaseBean bean = intent.getParcelableExtra("item");

        currentBean = bean;
        loadBean(bean);
        setupAdapter();
        observeViewModels();
        initRefreshLayout();
        bindStubListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the shown item in place: adShown is cleared so the new item counts as a read,
        // and the content observer is removed before loadBean and added again after it.
        super.onNewIntent(intent);
        BaseBean bean = intent.getParcelableExtra("item");
        currentBean = bean;
        adShown = false;
        viewModel.getContentData().removeObservers(this);
        loadBean(bean);
        viewModel.getContentData().observe(this, resource -> handleResource(resource));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Favorite state is read again every time the screen returns to the foreground, for the
        // item in currentBean.
        binding.checkBox.setChecked(FavoriteHelper.isFavorite(currentBean));
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // greenrobot EventBus 2 throws if an object registers twice, so the check keeps repeated
        // onStart calls safe; onStop unregisters, so events only arrive while the activity is
        // started.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)){
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onDestroy() {
        // Dismisses the tag popup and releases adapter resources so nothing outlives the activity.
        super.onDestroy();
        isFullscreen = false;
        if (popupHelper != null) {
            popupHelper.dismissPopup();
        }
        if (adapter != null) {
            adapter.release();
        }
        ToastView.reset();
    }

    /**
     * greenrobot EventBus 2 finds subscribers by the method name onEvent; only the CarNumber
     * branch switches to the UI thread before touching views.
     */
    public void onEvent(final EventData event) {
        switch (event.getType()){
            case VideoSensor :
                Logger.log(logTag,"VideoSensor");
                ((Boolean) event.getPayload()).booleanValue();
                break;
            case RemoveVideo :
                // Removing the video also forces portrait, undoing any rotation made for
                // fullscreen playback.
                adapter.removeYoutubeFragment();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case showAnimation :
                // The payload is cast to Boolean, so a showAnimation event must carry a non-null
                // Boolean.
                if ((Boolean)event.getPayload())
                    flashView(binding.actionBar.flashImage);
                break;
            case CarNumber:
                ContentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The payload string is both the displayed count and the input to the
                        // visibility rule, e.g. "0" hides the badge.
                        binding.statusView.carNumberText.setText((String)event.getPayload());
                        updateCarVisibility((String)event.getPayload());
                    }
                });
                break;
        }
    }

    /**
     * Returning false starts no load-more; all content comes from a single refresh.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        isFullscreen = false;
        viewModel.refresh();
        refreshLayout.endRefreshing();
        adapter.removeYoutubeFragment();
    }

    /**
     * Called for in-list items: it classifies the link the same way handleResource does, logs
     * "click_" plus the category, then reloads this screen with the bean. currentBean isn't
     * replaced here, so the favorite checks keep using the bean from the intent.
     */
    private void trackAndShowBean(BaseBean bean) {
        isFullscreen = false;
        adShown = false;
        try {
            // "video" is checked before "index", so a link containing both counts as video; e.g. a
            // video link logs "click_video".
            if (bean.getLink().contains("video")) {
                category = "video";
                categoryLabel = "影片";
            } else if (bean.getLink().contains("index")) {
                category = "My Notice";
                categoryLabel = "我的通知";
            } else {
                category = "article";
                categoryLabel = "文章";
            }
            WomanBigApplication.getInstance().logEvent(String.format("click_%s", category), bean.getGaMap());
        } catch (Exception e) {
        }
        loadBean(bean);
    }

    /**
     * The clicked view's tag must be a String matching one of the view model's tags; that index
     * becomes the popup page.
     */
    private void onTagClick(View view) {
        String tag = (String) view.getTag();
        // A popup that is already open is closed first, so show always starts from fresh adapter
        // and image state.
        if (popupHelper.isShowing()) {
            popupHelper.dismissPopup();
        }
        popupHelper.bindAdapter();
        popupHelper.setImages(viewModel.getTags());
        // The loop doesn't break, so with duplicate tags the last match wins; with no match the
        // page index is left as it was.
        for (int i = 0; i < viewModel.getTags().size(); i++) {
            if (((String) viewModel.getTags().get(i)).equals(tag)) {
                popupHelper.setPageIndex(i);
            }
        }
        popupHelper.show(view);
    }

    private void openSearchResult(BaseBean bean) {
        // Analytics failures are swallowed, so the search screen always opens.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("search_term", String.format("%s_搜尋%stag_%s內頁", bean.getTitle(), categoryLabel, categoryLabel));
            WomanBigApplication.getInstance().logEvent("search", bundle);
            WCATrackBean wcaTrackBean = new WCATrackBean();
            wcaTrackBean.setActiontype("c5");
            wcaTrackBean.setBacklink(viewModel.getCategory());
            wcaTrackBean.setTitle(viewModel.getPlayCount());
            // The article category falls back to the title when the view model has no date.
            wcaTrackBean.setArticle_category(viewModel.getDate() == null ? viewModel.getTitle() : viewModel.getDate());
            wcaTrackBean.setContent_tag(viewModel.getReviewCount());
            WomanBigApplication.getInstance().sendToKinesis(wcaTrackBean.createStr(false));
        } catch (Exception e) {
        }
        Intent intent = new Intent();
        intent.putExtra("keyword", bean.getTitle());
        intent.setClass(this, SearchResultActivity.class);
        ItemClickRouter.startActivitySafely(this, intent);
    }

    /**
     * First step of the shake flow: the ID is stored, then fetchAccessConfig runs, which leads to
     * checkPermissionsAndProceed.
     */
    private void setArticleIdAndLoad(BaseBean bean) {
        System.out.println("id = " + bean.getID());
        articleId = bean.getID();
        fetchAccessConfig();
    }

    private void openTalentPage(BaseBean bean) {
        // Analytics failures are swallowed so the talent page still opens with the clicked bean.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", String.format("%s_detail_talentinfo", category));
            bundle.putString("label", String.format("%s_達人_%s內頁", bean.getTitle(), categoryLabel));
            WomanBigApplication.getInstance().logEvent("click_talent", bundle);
        } catch (Exception e) {
        }
        Intent intent = new Intent();
        intent.putExtra("item", bean);
        intent.setClass(this, TalkContentActivity.class);
        ItemClickRouter.startActivitySafely(this, intent);
    }

    /**
     * The app-wide counter is compared with a configured value in loadBean. When the increment
     * reaches Integer.MAX_VALUE it is set back to 0 so it never goes negative; e.g. MAX_VALUE - 1
     * becomes MAX_VALUE and is then reset to 0.
     */
    private void incrementAdCounter() {
        WomanBigApplication.getInstance().eventCount++;
        if (WomanBigApplication.getInstance().eventCount == Integer.MAX_VALUE) {
            WomanBigApplication.getInstance().eventCount = 0;
        }
    }

    /**
     * Plain concatenation: no slash is added, so the relative part must fit the base string's
     * ending.
     */
    private String getAbsoluteUrl(String relativeUrl) {
        StringBuilder absoluteUrl = new StringBuilder();
        absoluteUrl.append(getString(R.string.base_url));
        absoluteUrl.append(relativeUrl);
        Logger.log(logTag,"getAbsoluteUrl : " + absoluteUrl.toString());
        return absoluteUrl.toString();
    }

    private void fetchAccessConfig() {
        // The URL is built as the init host, then the access path, a slash and articleId, so
        // setArticleIdAndLoad must run first.
        String urlString = getString(R.string.getInitHost) + getString(R.string.Access_Grant) + "/" + articleId;
        Call<ResponseBody> call = ApiClient.getInstance().getApiService().fromHTTP(urlString);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for unsuccessful responses; the resulting exception is caught
                    // and the flow stops quietly, as it does for an empty body or on network
                    // failure.
                    ResponseBody responseBody = response.body();
                    String json = responseBody.string();
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject accessGrantObject = new JSONObject(json);
                        // optBoolean returns false and optString returns "" for missing keys, so a
                        // response without "active" leads to the info dialog.
                        isActive = accessGrantObject.optBoolean("active");
                        message = accessGrantObject.optString("message");
                        // The access key and secret are stored in static AppConstants fields
                        // before the shake screen can open.
                        AppConstants.shakeAccessKey = accessGrantObject.optString("access_key");
                        AppConstants.shakeAccessSecret = accessGrantObject.optString("access_secret");
                        checkPermissionsAndProceed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Checks run in order: both permissions, then login, then the server flag. Missing permissions
     * start the request, a logged-out user goes to login, and an inactive flag shows the server
     * message.
     */
    private void checkPermissionsAndProceed() {
        if (AndPermission.hasPermission(this, Manifest.permission.RECORD_AUDIO) &&
                AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (UserSession.getInstance().isLoggedIn()) {
                if (isActive) {
                    startActivity(new Intent(this, ShakeActivity.class));
                } else {
                    showCarDialog(message);
                }
            } else {
                UserSession.getInstance().openLoginPage(this);
            }
        } else {
            requestPermissions();
        }
    }

    /**
     * Only article and video items show the cart area; for notices this method leaves the widgets
     * as they are.
     */
    private void updateCarSection(String videoType) {
        if ("article".equals(videoType) || "video".equals(videoType)) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.statusView.cartButton.setVisibility(View.VISIBLE);
            // Logged-in users get the count fetched into the text view; logged-out users get the
            // stored count, which also sets badge visibility.
            if (UserSession.getInstance().isLoggedIn()) {
                if ("article".equals(videoType) || "video".equals(videoType)) {
                    UserSession.getInstance().fetchCarCount(this, binding.statusView.carNumberText, "car");
                }
            } else {
                carNumber = UserSession.getInstance().getCarNumber();
                binding.statusView.carNumberText.setText(carNumber);
                updateCarVisibility(carNumber);
            }
        }
    }

    private void observeViewModels() {
        viewModel.getContentData().observe(this, resource -> handleResource(resource));
        // The login value itself is ignored; any login change just re-reads the favorite state for
        // currentBean.
        GlobalState.loginStatus.observe(this, isLogin -> updateCollectCheckbox(isLogin));
    }

    private void setupAdapter() {
        adapter = new ContentAdapter(imageLoader, this, binding.recyclerView, binding.frameLayout, new ItemEventCallback() {
            @Override
            public void onItemClick(final Object obj) {
                if (obj instanceof ProductBean) {
                    ItemClickRouter.onItemClick(ContentActivity.this, obj);
                } else if (obj instanceof PopinBean){
                    PopinBean item = (PopinBean) obj;
                    if ("recommend".equals(item.getType())) {
                        ContentActivity.this.trackAndShowBean((BaseBean) obj);
                    } else {
                        UserSession.getInstance().openWebUrl(ContentActivity.this.getBaseContext(), item.getLink(), true);
                    }
                } else {
                    ContentActivity.this.trackAndShowBean((BaseBean) obj);
                }
            }

            @Override
            public void onCommentClick(final Object obj) {
                // The comment page opens even if the analytics step throws.
                BaseBean bean = (BaseBean) obj;
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", String.format("%s_detail_comment", category));
                    bundle.putString("label", String.format("%s_%s_留言_%s內頁", bean.getTitle(), bean.getID(), categoryLabel));
                    WomanBigApplication.getInstance().logEvent("click_message", bundle);
                    Logger.log(logTag, bean.getLink());
                } catch (Exception e) {
                }
                UserSession.getInstance().openWebUrl(ContentActivity.this.getBaseContext(), bean.getLink(), true);
            }

            @Override
            public void onViewClick(Object obj) {
                ContentActivity.this.onTagClick((View) obj);
            }

            @Override
            public void onShakeClick(Object obj) {
                // Starts the shake access flow for the clicked item.
                ContentActivity.this.setArticleIdAndLoad((BaseBean) obj);
            }

            @Override
            public void onTagSearchClick(Object obj) {
                isFullscreen = false;
                ContentActivity.this.openSearchResult((BaseBean) obj);
            }

            @Override
            public void onTalentClick(Object obj) {
                isFullscreen = false;
                ContentActivity.this.openTalentPage((BaseBean) obj);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(scrollListener);
        // The adapter gets the fragment manager that removeYoutubeFragment and the scroll listener
        // depend on.
        adapter.setFragmentManager(getSupportFragmentManager());
    }

    /**
     * Runs for each LiveData value. On SUCCESS it shows the VIP dialog or counts the read, sets
     * the category fields and logs a screen view; for every status it binds the list; on SUCCESS
     * or SUCCESS_POPIN it updates the favorite and cart widgets, otherwise it hides them.
     */
    private void handleResource(Resource resource) {

            if (resource.status == Status.SUCCESS) {
                try {
                    // VIP items show the exit dialog instead of counting the read; the dialog's
                    // retry button counts it later.
                    if (viewModel.isVip()){
                        showExitDialog();
                    }
                    else {
                        showAdIfNeeded(viewModel.getVideoUrl());
                    }
                    if (viewModel.getLink2().contains("video")) {
                        category = "video";
                        categoryLabel = "影片";
                        articleCategory = viewModel.getDate();
                    } else if (viewModel.getLink2().contains("index")) {
                        category = "My Notice";
                        categoryLabel = "我的通知";
                    } else {
                        category = "article";
                        categoryLabel = "文章";
                        articleCategory = viewModel.getTitle();
                    }
                    // Article and video items also send a "c1" tracking record; everything else
                    // logs as a notice screen.
                    if ("article".equals(viewModel.getVideoUrl()) || "video".equals(viewModel.getVideoUrl())) {
                        WCATrackBean wcaTrackBean = new WCATrackBean();
                        wcaTrackBean.setActiontype("c1");
                        wcaTrackBean.setBacklink(viewModel.getCategory());
                        wcaTrackBean.setArticle_category(viewModel.getDate() == null ? viewModel.getTitle() : viewModel.getDate());
                        wcaTrackBean.setTitle(viewModel.getPlayCount());
                        wcaTrackBean.setContent_tag(viewModel.getReviewCount());
                        WomanBigApplication.getInstance().sendToKinesis(wcaTrackBean.createStr(false));
                        Bundle bundle = new Bundle();
                        // Capitalizes only the first letter, e.g. category "video" and subtitle
                        // "S" give "Video Detail Page_S".
                        bundle.putString("action", String.format("%s Detail Page_%s", category.substring(0, 1).toUpperCase() + category.substring(1), viewModel.getSubtitle()));
                        bundle.putString("label", String.format("%s_%s_%s內頁_%s", viewModel.getPlayCount(), viewModel.getAuthor(), categoryLabel,articleCategory));
                        WomanBigApplication.getInstance().logEvent("show_screen", bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("action", String.format("My Notice Detail Page_%s", viewModel.getSubtitle()));
                        bundle.putString("label", String.format("%s_%s_%s_我的通知內頁", viewModel.getPlayCount(), viewModel.getAuthor(), viewModel.getSubtitle()));
                        WomanBigApplication.getInstance().logEvent("show_screen", bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A secondary ID of "1" pins page index 0 and load state 4 and clears the category
            // text; otherwise the page index is the list size, e.g. 12 items give 12.
            if (viewModel.getSecondaryId().equals("1")) {
                binding.setResource(resource);
                binding.setPageIndex(0);
                binding.setLoadState(4);
                binding.statusView.categoryText.setText("");
            } else {
                binding.setResource(resource);
                binding.setPageIndex((resource == null || resource.data == null) ? 0 : ((List) resource.data).size());
                binding.statusView.categoryText.setText(viewModel.getTitle());
            }

            adapter.submitList(resource == null ? null : (List) resource.data);
            binding.statusView.setCategory(viewModel.getCategory());

            if (resource.status == Status.SUCCESS || resource.status == Status.SUCCESS_POPIN) {
                Logger.log(logTag, "type : " + viewModel.getVideoUrl());
                // The favorite key is rebuilt from view model fields before the check, so the
                // checkbox matches the loaded content, not just the intent bean.
                currentBean.setKeepName(viewModel.getCoverImage());
                currentBean.setID(viewModel.getAuthor());
                binding.checkBox.setChecked(FavoriteHelper.isFavorite(currentBean));
                updateCarSection(viewModel.getVideoUrl());
            } else {
                binding.emptyLayout.setVisibility(View.GONE);
                binding.statusView.cartButton.setVisibility(View.INVISIBLE);
                binding.statusView.carNumberText.setVisibility(View.INVISIBLE);
            }
    }

    private void updateCollectCheckbox(Boolean isLogin) {
        binding.checkBox.setChecked(FavoriteHelper.isFavorite(currentBean));
    }

    private void onFirstStubClick(View view) {
        viewModel.refresh();
    }

    private void onSecondStubClick(View view) {
        viewModel.refresh();
    }

    private void onCloseClick(View view) {
        finish();
        isFullscreen = false;
    }

    private void bindFirstStub(ViewStubCompat stub, View view) {
        ButtonBaseBinding itemBinding = (ButtonBaseBinding) DataBindingUtil.bind(view);
        // Both retry buttons just refresh the view model; handleResource then updates the screen.
        itemBinding.actionButton.setOnClickListener(view1 -> onFirstStubClick(view1));
    }

    private void bindSecondStub(ViewStubCompat stub, View view) {
        // Bound only when the stub inflates, because its views don't exist before that.
        BaseButtonImageBinding binding = (BaseButtonImageBinding) DataBindingUtil.bind(view);
        binding.mButton.setOnClickListener(view1 -> onSecondStubClick(view1));
    }

    private void requestPermissions() {
        Request request = AndPermission.with(this);
        // Both permissions are requested together; the result goes to permissionCallback.
        request.permission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        request.callback(permissionCallback);
        request.start();
    }

    private void updateCarVisibility(String carValue) {
        // A null, empty or "0" count hides the badge; e.g. "3" shows it.
        if (TextUtils.isEmpty(carValue) || carValue.equals("0")) {
            binding.statusView.carNumberText.setVisibility(View.GONE);
        } else {
            binding.statusView.carNumberText.setVisibility(View.VISIBLE);
        }
    }

    private void showCarDialog(String message) {
        DialogUtil.showInfoDialog(this, message);
    }

    /**
     * Called from every loadBean, so each listener is replaced and its closure captures the bean
     * that was just loaded.
     */
    private void bindClickListeners(final BaseBean bean) {
        binding.statusView.closeButton.setOnClickListener(view -> onCloseClick(view));
        binding.statusView.cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open the cart page in WebViewActivity with the tag "nocar";
                // others are sent to login.
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(ContentActivity.this, WebViewActivity.class);
                    intent.putExtra("INTENT_KEY_URL", getAbsoluteUrl(getString(R.string.register)));
                    intent.putExtra("INTENT_KEY_TAG", "nocar");
                    ItemClickRouter.startActivitySafely(ContentActivity.this, intent);
                    Bundle bundle = new Bundle();
                    bundle.putString("label", String.format("開啟購物車_%s內頁", categoryLabel));
                    bundle.putString("action", String.format("%s_addtocart", category));
                    WomanBigApplication.getInstance().logEvent("navigation_addtocart", bundle);
                } else {
                    UserSession.getInstance().openLoginPage(ContentActivity.this);
                }
            }
        });
        binding.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", String.format("%s_detail_comment", category));
                    bundle.putString("label", String.format("%s_%s_留言_%s內頁", bean.getTitle(), bean.getID(), categoryLabel));
                    WomanBigApplication.getInstance().logEvent("click_message", bundle);
                    Logger.log(logTag, viewModel.getImage());
                } catch (Exception e) {
                }
                // The comment page URL comes from viewModel.getImage(), not from the bean.
                UserSession.getInstance().openWebUrl(ContentActivity.this.getBaseContext(), viewModel.getImage(), true);
            }
        });
        binding.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so checked is the new state
                // the user asked for.
                boolean checked = binding.checkBox.isChecked();
                Logger.log(logTag+"的checkbox狀態",String.valueOf(checked));
                System.out.println("@@keepname : "+viewModel.getCoverImage());
                System.out.println("@@id : "+viewModel.getAuthor());
                bean.setKeepName(viewModel.getCoverImage());
                bean.setID(viewModel.getAuthor());
                // A logged-out click reverts the box to unchecked and opens login instead of
                // changing favorites.
                if (!UserSession.getInstance().isLoggedIn()){
                    binding.checkBox.setChecked(false);
                    UserSession.getInstance().openLoginPage(getApplicationContext());
                }
                else if (checked){
                    // Fields are copied onto the bean before adding, together with an analytics
                    // bundle for FavoriteHelper to use.
                    bean.setShareUrl(viewModel.getCategory());
                    bean.setTag(viewModel.getReviewCount());
                    Bundle bundle = new Bundle();
                    bundle.putString("action", String.format("%s_collect", category));
                    bundle.putString("label", String.format("%s_%s_收藏_%s內頁", bean.getTitle(), bean.getID(), categoryLabel));
                    bean.setGaMapP2(bundle);
                    FavoriteHelper.addFavorite(ContentActivity.this,bean, binding.checkBox);
                }
                else {
                    FavoriteHelper.removeFavorite(ContentActivity.this,bean, binding.checkBox);
                }
            }
        });
        binding.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setTag(viewModel.getReviewCount());
                shareBean(bean);
            }
        });
    }

    /**
     * ViewStubCompat's inflate listener is a restricted API, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    private void bindStubListeners() {
        binding.collectionView.firstStub.setOnInflateListener(
                (ViewStubCompat stub, View item) -> ContentActivity.this.bindFirstStub(stub, item)
        );
        binding.collectionView.secondStub.setOnInflateListener(
                (ViewStubCompat stub, View item) -> ContentActivity.this.bindSecondStub(stub, item)
        );
    }

    private void initRefreshLayout() {
        refreshLayout = binding.refreshLayout;
        // This activity acts as the refresh delegate, so pull-to-refresh calls
        // onBGARefreshLayoutBeginRefreshing.
        refreshLayout.setDelegate(this);
        com.valdavel.womanbig.widget.bga.RefreshViewHolder refreshViewHolder = new com.valdavel.womanbig.widget.bga.RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void shareBean(BaseBean bean) {
        // Tracking failures are swallowed so the share chooser still opens.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("content_type", String.format("%s_%s_%s內頁", viewModel.getPlayCount(), bean.getID(), categoryLabel));
            WomanBigApplication.getInstance().logEvent("share", bundle);
            WCATrackBean wcaTrackBean = new WCATrackBean();
            wcaTrackBean.setActiontype("e5");
            wcaTrackBean.setBacklink(viewModel.getCategory());
            wcaTrackBean.setTitle(bean.getTitle());
            // The article category uses the title for articles and the date for every other
            // category.
            wcaTrackBean.setArticle_category("article".equals(category) ? viewModel.getTitle() : viewModel.getDate());
            wcaTrackBean.setContent_tag(bean.getTag());
            WomanBigApplication.getInstance().sendToKinesis(wcaTrackBean.createStr(false));
        } catch (Exception e) {
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text is viewModel.getPlayCount() and viewModel.getCategory() joined by a
        // space.
        shareIntent.putExtra(Intent.EXTRA_TEXT, viewModel.getPlayCount() + " " + viewModel.getCategory());
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_content)));
    }

    private void showAdIfNeeded(String videoUrl) {
        // adShown limits the read count to once per shown item. It is reset in trackAndShowBean
        // and onNewIntent, so refreshes of the same item don't count again.
        if (("article".equals(videoUrl) || "video".equals(videoUrl)) && !adShown) {
            // The read count goes up before checkPageRead, so the check sees the read that was
            // just counted.
            ArticleDiversionManager.getInstance().incrementReadCount();
            ArticleDiversionManager.getInstance().checkPageRead(this);
            adShown = true;
        }
    }
    private void showExitDialog(){
        try {
            isFullscreen = false;
            // The positive button leaves the screen; the other button dismisses the dialog and
            // counts the read.
            Dialog dialog = DialogUtil.createConfirmDialog(
                    this,
                    getString(R.string.dialog_title),
                    getString(R.string.dialog_message),
                    (dialogInterface, which) -> onExitConfirmed(dialogInterface, which),
                    getString(R.string.btn_retry),
                    (dialogInterface, which) -> onRetryCancelled(dialogInterface, which)
            );
            dialog.setOnDismissListener(dialogInterface -> dialogInterface.dismiss());
            // Not cancelable, so back or an outside tap can't close it; the user must pick a
            // button.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void onExitConfirmed(DialogInterface dialog, int which) {
        isFullscreen = false;
        finish();
        // finish() runs before the dialog is dismissed; both still take effect.
        dialog.dismiss();
    }

    private void onRetryCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Retrying counts the read exactly as a non-VIP load would, still limited by adShown.
        showAdIfNeeded(viewModel.getVideoUrl());
    }

    private void loadBean(BaseBean bean) {
        // The counter is raised before the check. GlobalState.cacheStore must hold an integer
        // string, or parseInt throws. E.g. with "5", the fifth load shows the interstitial if one
        // is loaded; the counter keeps rising, so it matches again only after it wraps.
        incrementAdCounter();
        if (WomanBigApplication.getInstance().eventCount == Integer.parseInt(GlobalState.cacheStore.getValue())
                && WomanBigApplication.getInstance().interstitialAd != null) {
            WomanBigApplication.getInstance().interstitialAd.show(this);
        }
        // The view model gets the bean, loads by push type and refreshes; the result reaches
        // handleResource through the observer.
        viewModel.setSelectedBean(bean);
        viewModel.loadByPushType();
        viewModel.refresh();
        // Jumps back to the top so a newly loaded item isn't shown at the previous item's scroll
        // offset.
        binding.recyclerView.scrollToPosition(0);
        bindClickListeners(bean);
    }


}
