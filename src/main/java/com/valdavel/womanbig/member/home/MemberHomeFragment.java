/*
 * Drives the member home screen: login state, profile name and avatar, a rotating notice banner,
 * unread-notice and follow badges, and a grid of tappable rows that open member pages, web pages,
 * settings or social links. Data arrives asynchronously. loadBannerData fetches banner JSON
 * through Retrofit and hands it to showBanner, and loadUserProfile posts through OkHttp and stores
 * nickname and photo before switching to the UI thread. The NoticeViewModel's unread count feeds
 * updateBadgeVisibility. These loads are re-run from onVisible, pull-to-refresh, logout and the
 * EventBus login event, and most taps send an analytics event through sendTrackEvent before
 * navigating.
 */
package com.valdavel.womanbig.member.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.api.ApiRequests;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.HomePageBinding;
import com.valdavel.womanbig.dialog.ContactHelper;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.NoticeBannerBean;
import com.valdavel.womanbig.model.RotateBean;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.ui.base.BaseFragment;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.activity.login.InfoWebView2Activity;
import com.valdavel.womanbig.ui.activity.modifymember.ModifyMemberActivity;
import com.valdavel.womanbig.ui.activity.mycollection.MyCollectionActivity;
import com.valdavel.womanbig.ui.activity.myfollow.MyFollowActivity;
import com.valdavel.womanbig.ui.activity.mynotification.MainNotificationActivity;
import com.valdavel.womanbig.ui.webview.WebViewActivity;
import com.valdavel.womanbig.util.ArticleDiversionManager;
import com.valdavel.womanbig.util.GlideUtil;
import com.valdavel.womanbig.util.ImageRequest;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NoticeViewModel;
import com.valdavel.womanbig.util.SocialLinks;
import com.valdavel.womanbig.widget.PromptWidget;
import com.valdavel.womanbig.widget.bga.BGABanner;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.valdavel.womanbig.widget.bga.RefreshViewHolder;

import de.greenrobot.event.EventBus;

import okhttp3.FormBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberHomeFragment extends BaseFragment<HomePageBinding, EmptyLiveDataViewModel> implements View.OnClickListener, BGABanner.BannerItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    private final String tag = this.getClass().getSimpleName();
    /**
     * Created lazily by observeMemberData; the null check there attaches the unread-count observer
     * once per fragment instance.
     */
    private NoticeViewModel memberInfoModel;
    /**
     * Starts empty and is replaced wholesale by each parsed banner response before showBanner
     * reads it.
     */
    private NoticeBannerBean bannerInfo = new NoticeBannerBean();
    private Gson gson = new Gson();
    /**
     * nickname and photo are written on the OkHttp callback thread in loadUserProfile and read
     * afterwards on the UI thread in updateProfileUi.
     */
    private String nickname = "";
    private String photo = "";
    private BGARefreshLayout refreshLayout;
    /**
     * Used by onVisible to schedule the delayed reset of GlobalState.isRegistering.
     */
    final Handler handler = new Handler();

    /**
     * Logs an analytics event named by the first argument, with the second argument stored under
     * the bundle's action key and the third under label. For example, sendTrackEvent("my",
     * "my_share", ...) logs event "my" with action "my_share". Any exception is swallowed, so a
     * tracking failure does not stop the navigation that follows.
     */
    private void sendTrackEvent(String action, String event, String label) {
        try {
            Bundle params = new Bundle();
            params.putString("action", event);
            params.putString("label", label);
            WomanBigApplication.getInstance().logEvent(action, params);
        } catch (Exception ex) {
        }

    }

    /**
     * Called from onVisible, refresh and logout. The first call obtains the fragment-scoped
     * NoticeViewModel and observes its unread count with this fragment as lifecycle owner. Later
     * calls skip that step, so no duplicate observer is added, and every call re-triggers the
     * three loads on the model.
     */
    private void observeMemberData() {
        if (this.memberInfoModel == null) {
            this.memberInfoModel = ViewModelProviders.of(this).get(NoticeViewModel.class);
            this.memberInfoModel.getUnreadCount().observe(this, count -> {
                this.updateBadgeVisibility(count);
            });
        }

        this.memberInfoModel.loadCheckDate();
        this.memberInfoModel.loadUnreadCount();
        this.memberInfoModel.loadMemberDot();
    }

    /**
     * Prefixes the relative path with a base URL read from a string resource and logs the result;
     * onClick uses it to build the order page address.
     */
    private String buildAbsoluteUrl(String relativePath) {
        StringBuilder url = new StringBuilder();
        url.append(this.getString(2131755226));
        url.append(relativePath);
        Logger.log(MemberHomeFragment.class.getSimpleName(), "getAbsoluteUrl : " + url.toString());
        return url.toString();
    }

    /**
     * Chooses the banner source by login state. Logged-in users get getMyList with their user
     * token; others get a plain GET of the URL built from two string resources. Both paths handle
     * results the same way: a failure hides both banner slots, and a response body is parsed with
     * Gson into bannerInfo and rendered by showBanner, with parse or display errors only printed.
     */
    private void loadBannerData() {
        String baseUrl = this.getString(2131755082);
        String bannerPath = this.getString(2131755097);
        String url = baseUrl + bannerPath;
        if (UserSession.getInstance().isLoggedIn()) {
            ApiClient.getInstance().getApiService().getMyList(UserSession.getInstance().getUserToken()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Logger.log("onFailure", t.getMessage());
                    ((HomePageBinding)MemberHomeFragment.this.binding.getBinding()).slotLayout01.setVisibility(View.GONE);
                    ((HomePageBinding)MemberHomeFragment.this.binding.getBinding()).slotLayout02.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Retrofit gives a null body for an unsuccessful response, so that case
                        // ends in the catch below without touching the banner.
                        String json = response.body().string();
                        MemberHomeFragment.this.bannerInfo = MemberHomeFragment.this.gson.fromJson(json, NoticeBannerBean.class);
                        MemberHomeFragment.this.showBanner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ApiClient.getInstance().getApiService().fromHTTP(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Logger.log("onFailure", t.getMessage());
                    ((HomePageBinding)MemberHomeFragment.this.binding.getBinding()).slotLayout01.setVisibility(View.GONE);
                    ((HomePageBinding)MemberHomeFragment.this.binding.getBinding()).slotLayout02.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String json = response.body().string();
                        MemberHomeFragment.this.bannerInfo = MemberHomeFragment.this.gson.fromJson(json, NoticeBannerBean.class);
                        MemberHomeFragment.this.showBanner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Posts the user token and the given API token as form fields to a URL built from two string
     * resources. OkHttp runs this callback off the main thread, so the JSON is parsed here and
     * view updates are posted with runOnUiThread. optString yields an empty string for a missing
     * key, so an absent nickname clears the title and an absent photo leaves the avatar untouched.
     */
    private void loadUserProfile(String appToken) {
        String api_domain = this.getString(2131755301);
        String endorie = this.getString(2131755300);
        String nextURL = api_domain + endorie;
        FormBody.Builder formData = new FormBody.Builder();
        formData.add("tokenFromApp", UserSession.getInstance().getUserToken());
        formData.add("api_token", appToken);
        ApiRequests.postToUrl(nextURL, formData.build(), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    String result = response.body().string();
                    Logger.log(MemberHomeFragment.this.tag, result);
                    JSONObject jObj = new JSONObject(result);
                    MemberHomeFragment.this.nickname = jObj.optString("nickname");
                    MemberHomeFragment.this.photo = jObj.optString("photo");
                    // If the fragment has been detached, getActivity() returns null and the
                    // resulting exception is caught below, so no UI update happens.
                    MemberHomeFragment.this.getActivity().runOnUiThread(() -> {
                        // Here this is the anonymous callback, whose helper reads the fields just
                        // stored.
                        this.updateProfileUi();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Sets the title from nickname and loads the avatar from photo when it is non-empty;
            // loadAvatarUrl itself does nothing while registration is flagged.
            private void updateProfileUi() {
                ((HomePageBinding)MemberHomeFragment.this.binding.getBinding()).titleText01.setText(MemberHomeFragment.this.nickname);
                if (!TextUtils.isEmpty(MemberHomeFragment.this.photo)) {
                    MemberHomeFragment.this.loadAvatarUrl(MemberHomeFragment.this.photo);
                }
            }
        });
    }

    /**
     * Picks the settings screen by SDK level. Above 25 it opens the app notification settings with
     * the standard package extra; from 21 to 25 it uses the same action with app_package and
     * app_uid extras; below 21 it opens the application details page addressed by a package URI.
     * For example, SDK 24 takes the second branch.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT > 25) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.getActivity().getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", this.getActivity().getPackageName());
            intent.putExtra("app_uid", this.getActivity().getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + this.getActivity().getPackageName()));
        }

        // Uses the same fade in and fade out animation as the other screens started from this
        // fragment.
        this.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this.getContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
    }

    /**
     * Opens the info web view with a page tag chosen by onClick (service terms or privacy),
     * starting it through ItemClickRouter.startActivitySafely rather than startActivity.
     */
    private void openInfoWebPage(String pageTag) {
        Intent intent = new Intent(this.getActivity(), InfoWebView2Activity.class);
        intent.putExtra(GlobalState.pageTagKey, pageTag);
        ItemClickRouter.startActivitySafely(this.getActivity(), intent);
    }

    /**
     * Opens the general web view on the given URL with the fixed tag nocar; onClick uses it for
     * the order page.
     */
    private void openWebPage(String URL) {
        Intent intent = new Intent(this.getActivity(), WebViewActivity.class);
        intent.putExtra("INTENT_KEY_URL", URL);
        intent.putExtra("INTENT_KEY_TAG", "nocar");
        this.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this.getContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
    }

    /**
     * Renders bannerInfo into the banner view, or hides both banner slots when it has no items.
     * Each item is parsed, tagged with an action type and collected with its title into two
     * parallel lists for setData. The adapter loads each item's image with a placeholder. Callers
     * catch the declared exception.
     */
    private void showBanner() throws Exception {
        System.out.println("bannerInfo.getData().size() : " + (this.bannerInfo.getData() == null ? 0 : this.bannerInfo.getData().size()));
        if (this.bannerInfo.getData() != null && !this.bannerInfo.getData().equals("") && this.bannerInfo.getData().size() > 0) {
            this.binding.getBinding().slotLayout01.setVisibility(View.VISIBLE);
            this.binding.getBinding().slotLayout02.setVisibility(View.VISIBLE);
            // Banner height is two thirds of the screen width
            int wdith = this.getResources().getDisplayMetrics().widthPixels;
            // The cast truncates before doubling: a 1080 px wide screen gives 360 * 2 = 720 px,
            // and a 1000 px screen gives 333 * 2 = 666 px.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wdith, (int)((double)wdith / 3.0) * 2);
            this.binding.getBinding().banner.setLayoutParams(lp);
            // Slides advance every 4000 ms unless autoplay is switched off below.
            this.binding.getBinding().banner.setAutoPlayInterval(4000);
            this.binding.getBinding().banner.setAdapter(new BGABanner.BannerAdapter() {
                @Override
                public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                    // Each slide's item view is cast to ImageView, so the banner's item views must
                    // be ImageViews for this to hold.
                    ImageRequest<Drawable> req = GlideUtil.getGlideRequests(MemberHomeFragment.this.getActivity()).load(((RotateBean)model).getImage());
                    req.placeholder(2131558468);
                    req.into((ImageView)itemView);
                }
            });
            // With exactly one item, autoplay is disabled.
            if (this.bannerInfo.getData().size() == 1) {
                this.binding.getBinding().banner.setAutoPlayAble(false);
            }

            List datas = new ArrayList<>();
            List<String> tpis = new ArrayList<>();

            // parser() runs on each item before its type is read. Type "6" gets action type c2 and
            // every other type gets c3; onBannerItemClick uses the same type check to pick its
            // analytics label.
            for(int i = 0; i < this.bannerInfo.getData().size(); ++i) {
                ((RotateBean)this.bannerInfo.getData().get(i)).parser();
                if ("6".equals(((RotateBean)this.bannerInfo.getData().get(i)).getType())) {
                    ((RotateBean)this.bannerInfo.getData().get(i)).setActionType("c2");
                } else {
                    ((RotateBean)this.bannerInfo.getData().get(i)).setActionType("c3");
                }

                datas.add(this.bannerInfo.getData().get(i));
                tpis.add(((RotateBean)this.bannerInfo.getData().get(i)).getTitle());
            }

            // Index i of both lists describes the same slide, so items and titles stay paired.
            this.binding.getBinding().banner.setData(datas, tpis);
        } else {
            this.binding.getBinding().slotLayout01.setVisibility(View.GONE);
            this.binding.getBinding().slotLayout02.setVisibility(View.GONE);
        }

    }

    /**
     * Treats the unread-count value as a selector. A value of 0 shows the notice badge when either
     * the unread-notice or member-dot preference is set, and 1 shows the follow badge when its
     * preference is set. Any other value changes nothing. For example, a count of 1 with
     * hasFollowBadge true makes imageSlot06 visible.
     */
    private void updateBadgeVisibility(Integer count) {
        boolean showBadge;
        if (count == 0) {
            showBadge = GlobalState.AppPreferences.hasUnreadNotice() || GlobalState.AppPreferences.hasMemberDot();
            this.binding.getBinding().imageSlot16.setVisibility(showBadge ? View.VISIBLE : View.GONE);
        } else if (count == 1) {
            this.binding.getBinding().imageSlot06.setVisibility(GlobalState.AppPreferences.hasFollowBadge() ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Clears the session, then puts the views into the logged-out state: login button shown,
     * logout hidden, login prompt title, default avatar and both badges hidden. Member data and
     * banner are then reloaded, and because the session is already cleared, loadBannerData takes
     * its logged-out branch.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int index) {
        UserSession.getInstance().clearUserData();
        this.binding.getBinding().imageSlot08.setVisibility(View.VISIBLE);
        this.binding.getBinding().imageSlot09.setVisibility(View.GONE);
        this.binding.getBinding().titleText01.setText("點擊登入");
        this.binding.getBinding().imageSlot10.setImageResource(2131558448);
        this.binding.getBinding().imageSlot16.setVisibility(View.GONE);
        this.binding.getBinding().imageSlot06.setVisibility(View.GONE);
        this.observeMemberData();
        this.loadBannerData();
    }

    /**
     * Loads avatar bytes published through GlobalState.imageBytes, circle-cropped, without
     * animation and with the default avatar on error; unlike loadAvatarUrl, it has no
     * GlobalState.isRegistering check.
     */
    private void loadAvatarBytes(byte[] imageBytes) {
        ImageRequest<Drawable> req = GlideUtil.getGlideRequests(this.getActivity()).load(imageBytes);
        req.error(2131558448);
        req.circleCrop();
        req.noAnimation();
        req.into(this.binding.getBinding().imageSlot10);
    }

    /**
     * Shows a confirmation dialog whose texts come from string resources; the positive action runs
     * onLogoutConfirmed and the negative action does nothing, leaving the session intact.
     */
    private void showLogoutDialog() {
        DialogUtil.createConfirmDialog(this.getActivity(), this.getString(2131755297), this.getString(2131755296), (dialog, index) -> {
            this.onLogoutConfirmed(dialog, index);
        }, this.getString(2131755295), (dialog, index) -> {
        }).show();
    }

    /**
     * Does nothing while GlobalState.isRegistering is set, and onVisible schedules that flag to be
     * cleared 15 seconds later. Otherwise it loads the URL circle-cropped, with the default avatar
     * on error.
     */
    private void loadAvatarUrl(String imageUrl) {
        if (!GlobalState.isRegistering) {
            RequestBuilder<Drawable> req = Glide.with(this.getContext()).asDrawable();
            RequestOptions options = new RequestOptions();
            options.error(2131558448);
            options.circleCrop();
            req.load(imageUrl).apply(options).into(this.binding.getBinding().imageSlot10);
        }
    }

    /**
     * Wires pull-to-refresh to this fragment's delegate methods; initViews calls it last, once the
     * binding exists.
     */
    private void initRefreshLayout() {
        this.refreshLayout = this.binding.getBinding().refreshLayout;
        this.refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this.getContext(), true);
        this.refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Shows the tutorial prompt anchored to the tapped view.
     */
    private void showTutorial(View v) {
        new PromptWidget(this.getContext()).show(v);
    }

    /**
     * Returns the installed version name, or an empty string if the package lookup fails;
     * initViews shows it in titleText02.
     */
    public String getAppVersionName(Context context) {
        String versionName = "";

        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException nnfEx) {
            nnfEx.printStackTrace();
        }

        return versionName;
    }

    @Override
    protected int getLayoutId() {
        return 2131427438;
    }

    @Override
    protected void beforeCreateBinding() {
    }

    /**
     * Sends a my_newnotice event whose label joins five parts with underscores: title, source id,
     * an action label chosen by type, and two fixed page labels. A type 6 item keeps the default
     * action label, and any other type gets the alternate one. An exception while building it,
     * such as a null type, skips tracking but not the click handling below.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, View v, Object model, int position) {
        try {
            String action = "會員專屬";
            if (!((RotateBean)model).getType().equals("6")) {
                action = "我的通知";
            }

            Bundle params = new Bundle();
            params.putString("action", "my_newnotice");
            params.putString("label", String.format("%s_%s_%s_%s_%s", ((RotateBean)model).getTitle(), ((RotateBean)model).getSourceId(), action, "最新通知", "我的首頁"));
            WomanBigApplication.getInstance().logEvent("my", params);
        } catch (Exception ex) {
        }

        // An item without a share URL gets the base URL plus /member/message before
        // ItemClickRouter handles it, so the router always receives a non-empty share URL.
        if (TextUtils.isEmpty(((RotateBean)model).get_shareUrl())) {
            ((BaseBean)model).setShareUrl(String.format("%s/member/message", this.getResources().getString(2131755542)));
        }

        ItemClickRouter.onItemClick(v, model);
    }

    /**
     * Returns false so the layout never enters a load-more state.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Re-runs the member data and banner loads, then loads the profile or resets the title for a
     * logged-out user. These loads are asynchronous, so endRefreshing stops the indicator before
     * their responses arrive.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        this.observeMemberData();
        this.loadBannerData();
        if (UserSession.getInstance().isLoggedIn()) {
            this.loadUserProfile(UserSession.getInstance().getApiToken());
        } else {
            this.binding.getBinding().titleText01.setText("點擊登入");
        }

        this.refreshLayout.endRefreshing();
    }

    /**
     * Sets the initial login and logout button visibility from the session; onVisible repeats the
     * same check each time the screen is shown.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.binding.getBinding().setData(this.viewModel);
        this.binding.getBinding().titleText02.setText(this.getAppVersionName(this.getContext()));
        if (UserSession.getInstance().isLoggedIn()) {
            this.binding.getBinding().imageSlot08.setVisibility(View.GONE);
            this.binding.getBinding().imageSlot09.setVisibility(View.VISIBLE);
        } else {
            this.binding.getBinding().imageSlot08.setVisibility(View.VISIBLE);
            this.binding.getBinding().imageSlot09.setVisibility(View.GONE);
            this.binding.getBinding().imageSlot10.setImageResource(2131558448);
        }

        this.initRefreshLayout();
    }

    /**
     * Creates the empty view model and starts the first banner load; later banner loads come from
     * refresh, logout and the login event.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        this.viewModel = ViewModelProviders.of(this).get(EmptyLiveDataViewModel.class);
        this.loadBannerData();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
    }

    /**
     * Registers this fragment as the banner's item-click delegate and as the click listener for
     * every row and icon that onClick dispatches on. The imageBytes observer is tied to this
     * fragment's lifecycle and redraws the avatar from bytes on each new value.
     */
    @Override
    protected void initObservers() {
        this.binding.getBinding().banner.setDelegate(this);
        this.binding.getBinding().slotLayout13.setOnClickListener(this);
        this.binding.getBinding().slotLayout07.setOnClickListener(this);
        this.binding.getBinding().slotLayout06.setOnClickListener(this);
        this.binding.getBinding().slotLayout08.setOnClickListener(this);
        this.binding.getBinding().slotLayout05.setOnClickListener(this);
        this.binding.getBinding().slotLayout14.setOnClickListener(this);
        this.binding.getBinding().slotLayout15.setOnClickListener(this);
        this.binding.getBinding().slotLayout04.setOnClickListener(this);
        this.binding.getBinding().slotLayout09.setOnClickListener(this);
        this.binding.getBinding().slotLayout12.setOnClickListener(this);
        this.binding.getBinding().slotLayout11.setOnClickListener(this);
        this.binding.getBinding().slotLayout03.setOnClickListener(this);
        this.binding.getBinding().slotLayout10.setOnClickListener(this);
        this.binding.getBinding().imageSlot05.setOnClickListener(this);
        this.binding.getBinding().imageSlot29.setOnClickListener(this);
        this.binding.getBinding().imageSlot07.setOnClickListener(this);
        this.binding.getBinding().imageSlot08.setOnClickListener(this);
        this.binding.getBinding().imageSlot09.setOnClickListener(this);
        this.binding.getBinding().imageSlot10.setOnClickListener(this);
        this.binding.getBinding().imageSlot04.setOnClickListener(this);
        this.binding.getBinding().titleText01.setOnClickListener(this);
        GlobalState.imageBytes.observe(this, imageBytes -> {
            this.loadAvatarBytes(imageBytes);
        });
    }

    /**
     * Runs each time the fragment becomes visible. It registers with EventBus once (onDestroy
     * unregisters), refreshes member data, and for a logged-in user reloads the profile after
     * first scheduling the registration flag reset if needed. It then logs the screen view, sends
     * a WCATrackBean page view, and resets buttons and badges from session and preferences.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        ArticleDiversionManager.getInstance().fetchDiversionInfo(this.getContext());
        ArticleDiversionManager.getInstance().fetchEcInfo(this.getContext());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.observeMemberData();
        if (UserSession.getInstance().isLoggedIn()) {
            // Each visit while the flag is set posts another delayed reset; every one of them just
            // writes false.
            if (GlobalState.isRegistering) {
                // Reset the flag after 15 seconds
                this.handler.postDelayed(() -> {
                    GlobalState.isRegistering = false;
                }, 15000L);
            }

            this.loadUserProfile(UserSession.getInstance().getApiToken());
        } else {
            this.binding.getBinding().titleText01.setText("點擊登入");
            this.binding.getBinding().imageSlot10.setImageResource(2131558448);
        }

        // Tracking errors are swallowed so they cannot stop the button and badge updates that
        // follow.
        try {
            Bundle params = new Bundle();
            params.putString("action", "My Page");
            params.putString("label", "我的首頁");
            WomanBigApplication.getInstance().logEvent("show_screen", params);
            WCATrackBean track = new WCATrackBean();
            track.setActiontype("c1");
            track.setBacklink(String.format("%s/member", this.getResources().getString(2131755542)));
            track.setArticle_category("女大會員中心");
            track.setTitle("女大會員首頁");
            WomanBigApplication.getInstance().sendToKinesis(track.createStr(false));
        } catch (Exception ex) {
        }

        if (UserSession.getInstance().isLoggedIn()) {
            this.binding.getBinding().imageSlot08.setVisibility(View.GONE);
            this.binding.getBinding().imageSlot09.setVisibility(View.VISIBLE);
        } else {
            this.binding.getBinding().imageSlot08.setVisibility(View.VISIBLE);
            this.binding.getBinding().imageSlot09.setVisibility(View.GONE);
        }

        // Badges are set straight from preferences here; the unread-count observer may change them
        // again when the loads started above complete.
        this.binding.getBinding().imageSlot16.setVisibility(GlobalState.AppPreferences.hasUnreadNotice() ? View.VISIBLE : View.GONE);
        this.binding.getBinding().imageSlot06.setVisibility(GlobalState.AppPreferences.hasFollowBadge() ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches on the tapped view's id. Member-only pages check the session and open the login
     * page instead when logged out. The ContactHelper and fade options are built for every tap,
     * even when the branch does not use them.
     */
    @Override
    public void onClick(View v) {
        ContactHelper contactHelper = new ContactHelper(this.getContext());
        // requireNonNull throws if the fragment has no context at tap time.
        ActivityOptionsCompat animOptions = ActivityOptionsCompat.makeCustomAnimation(Objects.requireNonNull(this.getContext()), android.R.anim.fade_in, android.R.anim.fade_out);
        switch(v.getId()) {
            // The buttons switch to the logged-in layout right after the login page is opened,
            // before its result is known; onVisible later resets them from the session.
            case 2131231025:
                this.sendTrackEvent("my", "my_login", "登入_我的首頁");
                UserSession.getInstance().openLoginPage(this.getContext());
                this.binding.getBinding().imageSlot08.setVisibility(View.GONE);
                this.binding.getBinding().imageSlot09.setVisibility(View.VISIBLE);
                break;
            case 2131231026:
                this.sendTrackEvent("my", "my_logout", "登出_我的首頁");
                this.showLogoutDialog();
                break;
            // Opening the follow page clears the follow badge both on screen and in preferences,
            // so onVisible keeps it hidden until the preference is set again.
            case 2131231257:
                if (UserSession.getInstance().isLoggedIn()) {
                    this.sendTrackEvent("my", "my_follow", "我的追蹤_我的首頁");
                    this.binding.getBinding().imageSlot06.setVisibility(View.GONE);
                    GlobalState.AppPreferences.setFollowBadge(Boolean.FALSE);
                    this.startActivity(new Intent(this.getActivity(), MyFollowActivity.class), animOptions.toBundle());
                } else {
                    UserSession.getInstance().openLoginPage(this.getActivity());
                }
                break;
            // This branch hides only the on-screen notice badge and does not change its
            // preference.
            case 2131231258:
                this.sendTrackEvent("my", "my_notice", "我的通知_我的首頁");
                this.binding.getBinding().imageSlot16.setVisibility(View.GONE);
                this.startActivity(new Intent(this.getActivity(), MainNotificationActivity.class), animOptions.toBundle());
                break;
            // Three views share the member-info path; a logged-in tap also sends a member_info
            // page view through sendToKinesis before opening the edit screen.
            case 2131231057:
            case 2131231066:
            case 2131231456:
                this.sendTrackEvent("my", "my_information", "會員資料_我的首頁");
                if (UserSession.getInstance().isLoggedIn()) {
                    try {
                        WCATrackBean track = new WCATrackBean();
                        track.setActiontype("c1");
                        track.setBacklink(String.format("%s/member_info", this.getResources().getString(2131755542)));
                        track.setArticle_category("女大會員中心");
                        track.setTitle("女大會員資料頁");
                        WomanBigApplication.getInstance().sendToKinesis(track.createStr(false));
                    } catch (Exception ex) {
                    }

                    this.startActivity(new Intent(this.getActivity(), ModifyMemberActivity.class), animOptions.toBundle());
                } else {
                    UserSession.getInstance().openLoginPage(this.getContext());
                }
                break;
            // The order page path comes from a string resource, is made absolute by
            // buildAbsoluteUrl, and is opened in the web view.
            case 2131231259:
                this.sendTrackEvent("my", "my_order", "我的訂單_我的首頁");
                if (UserSession.getInstance().isLoggedIn()) {
                    this.openWebPage(this.buildAbsoluteUrl(this.getString(2131755017)));
                } else {
                    UserSession.getInstance().openLoginPage(this.getContext());
                }
                break;
            // The collection page starts without the fade options used elsewhere, and its tracking
            // event is sent only for logged-in users.
            case 2131231256:
                if (UserSession.getInstance().isLoggedIn()) {
                    this.sendTrackEvent("my", "my_collection", "我的收藏_我的首頁");
                    this.startActivity(new Intent(this.getActivity(), MyCollectionActivity.class));
                } else {
                    UserSession.getInstance().openLoginPage(this.getContext());
                }
                break;
            case 2131231241:
                this.sendTrackEvent("my", "my_share", "分享app_我的首頁");
                contactHelper.shareApp();
                break;
            case 2131231240:
                this.sendTrackEvent("my", "my_pushsetting", "推播設定_我的首頁");
                this.openNotificationSettings();
                break;
            // replace strips any dev substring from the package literal before it is handed to the
            // store page.
            case 2131231238:
                this.sendTrackEvent("my", "my_score", "評分app_我的首頁");
                ContactHelper.openAppStore(this.getContext(), "com.valdavel.womanbig".replace("dev", ""));
                break;
            case 2131231242:
                this.sendTrackEvent("my", "my_teaching", "新手教學_我的首頁");
                this.showTutorial(v);
                break;
            // FAQ and terms go through UserSession.openInfoPage, with paths appended to the same
            // base URL resource that buildAbsoluteUrl uses.
            case 2131231237:
                this.sendTrackEvent("my", "my_faq", "常見問題_我的首頁");
                UserSession.getInstance().openInfoPage(this.getContext(), this.getString(2131755226) + "/Info/Faq");
                break;
            case 2131231233:
                this.sendTrackEvent("my", "my_terms", "購物須知_我的首頁");
                UserSession.getInstance().openInfoPage(this.getContext(), this.getString(2131755226) + "/Info/Terms");
                break;
            case 2131231239:
                this.sendTrackEvent("my", "my_policy", "會員服務條款_我的首頁");
                this.openInfoWebPage(GlobalState.serviceTag);
                break;
            case 2131231234:
                this.sendTrackEvent("my", "my_contact", "聯絡我們_我的首頁");
                contactHelper.contactUs();
                break;
            case 2131231236:
                this.sendTrackEvent("my", "my_privacy", "隱私權政策_我的首頁");
                this.openInfoWebPage(GlobalState.privacyTag);
                break;
            // The three social branches differ only in event name, WCA action type (e6, e8, e7)
            // and the link opened; each sends its page tracking before opening the link.
            case 2131231023: {
                this.sendTrackEvent("my", "my_socialmedia_facebook", "facebook_我的首頁");
                WCATrackBean track = new WCATrackBean();
                track.setActiontype("e6");
                track.setBacklink(String.format("%s/member", this.getResources().getString(2131755542)));
                track.setTitle("女大會員首頁");
                WomanBigApplication.getInstance().sendToKinesis(track.createStr(false));
                SocialLinks.openFacebook(this.getContext());
                break;
            }
            case 2131231024: {
                this.sendTrackEvent("my", "my_socialmedia_line", "line_我的首頁");
                WCATrackBean track = new WCATrackBean();
                track.setActiontype("e8");
                track.setBacklink(String.format("%s/member", this.getResources().getString(2131755542)));
                track.setTitle("女大會員首頁");
                WomanBigApplication.getInstance().sendToKinesis(track.createStr(false));
                SocialLinks.openLine(this.getContext());
                break;
            }
            case 2131231041: {
                this.sendTrackEvent("my", "my_socialmedia_youtube", "youtube_我的首頁");
                WCATrackBean track = new WCATrackBean();
                track.setActiontype("e7");
                track.setBacklink(String.format("%s/member", this.getResources().getString(2131755542)));
                track.setTitle("女大會員首頁");
                WomanBigApplication.getInstance().sendToKinesis(track.createStr(false));
                SocialLinks.openYoutube(this.getContext());
                break;
            }
        }

    }

    /**
     * Unregisters from EventBus, pairing with the registration in onVisible.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Receives EventData posts while registered. An isLogin event reloads the banner so
     * loadBannerData can take its logged-in branch; every other type is ignored.
     */
    public void onEvent(EventData event) {
        switch (event.getType()) {
            case isLogin:
                this.loadBannerData();
                break;
            default:
                break;
        }

    }

}
