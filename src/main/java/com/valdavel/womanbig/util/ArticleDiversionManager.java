/*
 * Drives two promotional dialogs from one shared instance: an article dialog tied to how many
 * articles the user has read, and an EC dialog tied to opening a shop URL. fetchDiversionInfo and
 * fetchEcInfo load their JSON configs asynchronously into diversionInfo and ecInfo. Until a load
 * succeeds, eachPage stays 0 or ecInfo is missing, and the counting and showing methods return
 * early. The read count, server times and shown flags live in GlobalState.cacheStore, so they
 * outlast this object. Callers fetch first, then for each article call incrementReadCount and then
 * checkPageRead.
 */
package com.valdavel.womanbig.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.api.ApiRequests;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.model.DiversionECInfoBean;
import com.valdavel.womanbig.model.DiversionInfoBean;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.session.UserSession;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleDiversionManager {

    private static ArticleDiversionManager instance;

    private Context context;
    private WeakReference<Context> contextRef;
    private DiversionInfoBean diversionInfo;
    private DiversionECInfoBean ecInfo;
    /**
     * Articles per draw, parsed from each_page. Zero means no usable campaign config, and every
     * counting path returns on zero, which also keeps the modulo in checkPageRead from dividing by
     * zero.
     */
    private int eachPage = 0;
    private int readCount;
    /**
     * Set by fetchEcInfo on a network failure, an empty body or a parse error, and cleared only by
     * a successful parse. While it is true, maybeShowEcDialog does nothing even if an older ecInfo
     * is still held.
     */
    private boolean ecLoadFailed = false;

    public static boolean articleDialogShown = false;

    public static boolean ecDialogShown = false;

    /**
     * Wraps action and label in a Bundle and hands it to the application's event logger under the
     * given event name. Any exception is swallowed, so logging never interrupts a dialog or a
     * click.
     */
    private void logEvent(String event, String action, String label) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putString("label", label);
            WomanBigApplication.getInstance().logEvent(event, bundle);
        } catch (Exception e) {
            // do nothing
        }
    }

    private ArticleDiversionManager() {
    }

    public static void clearReadCount() {
        GlobalState.cacheStore.setReadCount(0);
        System.out.println("###_清除已閱讀內文數");
    }

    /**
     * A login or logout starts the reading count over, so draws are counted per member.
     */
    public static void onLoginStateChanged() {
        clearReadCount();
    }

    public static ArticleDiversionManager getInstance() {
        if (instance == null)
            instance = new ArticleDiversionManager();
        return instance;
    }

    /**
     * Sends the view tracking record, then posts the campaign id, member id, email and platform
     * "a" as a form to the count endpoint; the reply is only logged. diversionInfo must already be
     * loaded, which checkPageRead checks before calling this.
     */
    public void reportDrawCount(Context context) {
        trackArticleView();

        String mUrl = context.getString(R.string.app_domain) + context.getString(R.string.article_diversion_count_url);

        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        builder.add("id", diversionInfo.getId());
        builder.add("mid", UserSession.getInstance().getMemberId());
        builder.add("email", UserSession.getInstance().getUserEmail());
        builder.add("platform", "a");

        ApiRequests.postToUrl(mUrl, builder.build(), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    String responseStr = response.body().string();
                    Logger.log("###_回傳抽獎次數", responseStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reading the stored value first keeps the count across restarts. With eachPage 0 nothing is
     * counted, so articles read while no campaign is loaded never move toward a draw.
     */
    public void incrementReadCount() {
        if (eachPage == 0)
            return;
        readCount = GlobalState.cacheStore.getReadCount();
        readCount++;
        GlobalState.cacheStore.setReadCount(readCount);
        System.out.println("###_現在已經閱讀了" + readCount + "篇內文");
    }

    /**
     * Uses a fixed action type and aid, with the campaign URL as backlink and the campaign name as
     * both title and tag.
     */
    public void trackArticleView() {
        WCATrackBean trackBean = new WCATrackBean();
        trackBean.setActiontype("v10");
        trackBean.setAid("9");
        trackBean.setBacklink(diversionInfo.getActivity_url());
        trackBean.setTitle(diversionInfo.getName());
        trackBean.setContent_tag(diversionInfo.getName());
        trackBean.setArticle_category("女大文章導流活動");
        WomanBigApplication.getInstance().sendToKinesis(trackBean.createStr(false));
    }

    /**
     * from is the URL being opened. Once the dialog has shown, the stored EC shown time equals
     * ecInfo's server_time, so it shows at most once per server_time value; a different value from
     * a later fetchEcInfo allows it again. The time is stored before the dialog opens, so a dialog
     * closed without a click still counts as shown.
     */
    public void maybeShowEcDialog(Context context, String from) {
        Logger.log("###_error : ", String.valueOf(ecLoadFailed));
        if (ecLoadFailed)
            return;

        if (ecInfo == null || TextUtils.isEmpty(ecInfo.getServer_time()))
            return;

        boolean shopDialogShown = GlobalState.cacheStore.getEcShownTime().equals(ecInfo.getServer_time());
        if (isEcUrl(context, from) && !shopDialogShown) {
            System.out.println("###_跳出EC導流Dialog");
            GlobalState.cacheStore.setEcShownTime(ecInfo.getServer_time());
            showEcDialog(context);
        }
    }

    /**
     * With eachPage 3, a count of 3 gives page 1 and remainder 0, so the article dialog shows if
     * its stored flag is false and a logged-in user gets a draw report. A count of 6 gives page 2,
     * so only the report is sent, and a count of 4 does nothing. Call this after
     * incrementReadCount so the count includes the current article.
     */
    public void checkPageRead(Context context) {
        System.out.println("###_eachPage : " + eachPage);
        if (diversionInfo == null || eachPage == 0)
            return;
        int readCount = GlobalState.cacheStore.getReadCount();
        int page = readCount / eachPage;
        if (readCount % eachPage == 0) {
            // Only the first multiple can open the dialog. The stored flag keeps it from opening
            // again until fetchDiversionInfo sees a new server_time.
            if (page == 1 && !GlobalState.cacheStore.isArticleDialogShown()) {
                System.out.println("###_跳出文章或影音導流Dialog");
                showArticleDialog(context);
            }
            if (UserSession.getInstance().isLoggedIn()) {
                System.out.println("###_有登入打api回去server");
                reportDrawCount(context);
            }
        }
    }

    /**
     * Fetches the campaign JSON with Retrofit. A network failure, an empty body or any exception
     * sets eachPage to 0, which turns counting and dialogs off. A successful parse replaces
     * diversionInfo and sets eachPage.
     */
    public void fetchDiversionInfo(Context context) {

        String url = context.getString(R.string.app_domain) + context.getString(R.string.article_diversion_url);
        Logger.log("getDiversionActiveInfo", url);
        ApiClient.getInstance().getApiService().fromHTTP(url).enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                Logger.log("getDiversionActiveInfo", t.getMessage());
                eachPage = 0;
            }

            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                try {
                    String res = response.body().string();
                    Logger.log("###_導流活動資訊", res);

                    if (TextUtils.isEmpty(res)) {
                        eachPage = 0;
                        return;
                    }
                    Gson gson = new Gson();
                    diversionInfo = gson.fromJson(res, DiversionInfoBean.class);

                    // For each_page "5" this gives 5. A missing or non-numeric value throws, the
                    // catch sets eachPage to 0, and diversionInfo keeps the newly parsed object.
                    eachPage = Integer.valueOf(diversionInfo.getEach_page());

                    // a new server_time resets the read count and the article dialog flag
                    boolean shownTimeNotUpdated = !GlobalState.cacheStore.getServerTime().equals(diversionInfo.getServer_time());
                    if (shownTimeNotUpdated) {
                        clearReadCount();
                        GlobalState.cacheStore.setServerTime(diversionInfo.getServer_time());
                        GlobalState.cacheStore.setArticleDialogShown(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    eachPage = 0;
                }
            }
        });
    }

    /**
     * Fetches the EC campaign JSON. Only a successful parse clears ecLoadFailed. On failure ecInfo
     * is not replaced, and the flag keeps maybeShowEcDialog from using it.
     */
    public void fetchEcInfo(Context context) {
        String url = context.getString(R.string.app_domain) + context.getString(R.string.article_ec_diversion_url);
        Logger.log("getDiversionActiveInfoForEc", url);
        ApiClient.getInstance().getApiService().fromHTTP(url).enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                Logger.log("getDiversionActiveInfoForEc", t.getMessage());
                ecLoadFailed = true;
            }

            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                try {
                    String res = response.body().string();
                    Logger.log("###_導流活動資訊EC", res);

                    if (TextUtils.isEmpty(res)) {
                        ecLoadFailed = true;
                        return;
                    }

                    Gson gson = new Gson();
                    ecInfo = gson.fromJson(res, DiversionECInfoBean.class);
                    ecLoadFailed = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    ecLoadFailed = true;
                }
            }
        });
    }

    /**
     * When the URL already carries native=android, everything from "/?" (or from "?" if there is
     * no "/?") is dropped before the token and query are appended again. For
     * "host/page/?native=android" the cut gives "host/page", and the result is "host/page/"
     * followed by the encoded token and "?native=android".
     */
    public String buildUrl(String url) {
        String mUrl = url;
        if (url.contains("native=android")) {
            int cut = url.indexOf("/?");
            if (cut < 0)
                cut = url.indexOf("?");
            if (cut >= 0)
                mUrl = url.substring(0, cut);
            System.out.println("###_mUrl : " + mUrl);
        }
        mUrl += "/" + UserSession.getInstance().getEncodedUserToken() + "?native=android";
        return mUrl;
    }

    public boolean isEcUrl(Context context, String rawUrl) {
        System.out.println("###_url : " + rawUrl);
        // Case-sensitive substring tests: the URL must contain the ec_url string resource and none
        // of the three excluded fragments.
        if (rawUrl.contains(context.getString(R.string.ec_url)) &&
                !rawUrl.contains("applogin") &&
                !rawUrl.contains("/CAM/CAM011") &&
                !rawUrl.contains("Account")) {
            System.out.println("###_這是EC網址 : ");
            return true;
        }
        System.out.println("###_這不是EC網址 : ");
        return false;
    }

    /**
     * Exact string equality with the EC link, and false when no EC info or link is loaded. A null
     * url throws inside the try and also gives false.
     */
    public boolean isEcLink(String url) {
        if (ecInfo == null || TextUtils.isEmpty(ecInfo.getLink()))
            return false;
        try {
            return url.equals(ecInfo.getLink());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The listeners read contextRef and the info beans at click time. The show methods set
     * contextRef before opening the dialog.
     */
    private DialogInterface.OnClickListener articleRightListener = new DialogInterface.OnClickListener() {
        // Logs the click with the login state in the label, opens the campaign URL with the
        // context saved by showArticleDialog, then dismisses.
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (UserSession.getInstance().isLoggedIn())
                logEvent("click_event", "content_right_button", String.format("前往活動_%s_登入_文章導流", diversionInfo.getName()));
            else
                logEvent("click_event", "content_right_button", String.format("前往活動_%s_登出_文章導流", diversionInfo.getName()));
            UserSession.getInstance().openWebUrl(contextRef.get(), diversionInfo.getActivity_url(), true);
            dialog.dismiss();
        }
    };

    private DialogInterface.OnClickListener articleLeftListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (UserSession.getInstance().isLoggedIn())
                logEvent("click_event", "content_left_button", String.format("關閉dialog_%s_登入_文章導流", diversionInfo.getName()));
            else
                logEvent("click_event", "content_left_button", String.format("關閉dialog_%s_登出_文章導流", diversionInfo.getName()));
            dialog.dismiss();
        }
    };

    private DialogInterface.OnClickListener ecRightListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            logEvent("click_event", "ec_right_button", String.format("前往活動_%s_ec導流", ecInfo.getName()));
            UserSession.getInstance().openWebUrl(contextRef.get(), ecInfo.getActivity_url(), true);
            dialog.dismiss();
        }
    };

    private DialogInterface.OnClickListener ecLeftListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            logEvent("click_event", "ec_left_button", String.format("關閉dialog_%s_ec導流", ecInfo.getName()));
            dialog.dismiss();
        }
    };

    /**
     * Picks the logged-in or logged-out title from the current session, logs the show event, then
     * opens the confirm dialog. The stored shown flag is set right after opening, whatever the
     * user clicks, so checkPageRead won't show it again for this server_time.
     */
    public void showArticleDialog(Context context) {
        this.contextRef = new WeakReference<>(context);
        System.out.println("###_showDailyOpenAppDialog");
        String msg = UserSession.getInstance().isLoggedIn() ? diversionInfo.getLogin_title() : diversionInfo.getUnlogin_title();
        logEvent("show_dialog", "Content Detail Page_Dialog", String.format("dialog_%s_文章導流", diversionInfo.getName()));
        DialogUtil.showConfirmDialog(context, msg, diversionInfo.getLeft_btn(), diversionInfo.getRight_btn(), articleLeftListener, articleRightListener);
        GlobalState.cacheStore.setArticleDialogShown(true);
    }

    /**
     * Sets no shown flag itself. The once-per-server_time rule lives in maybeShowEcDialog, so
     * calling this directly shows the dialog each time.
     */
    public void showEcDialog(Context context) {
        this.contextRef = new WeakReference<>(context);
        System.out.println("###_showDailyOpenEcDialog");
        logEvent("show_dialog", "EC Page_Dialog", String.format("dialog_%s_ec導流", ecInfo.getName()));

        DialogUtil.showConfirmDialog(context, ecInfo.getTitle(), ecInfo.getLeft_btn(), ecInfo.getRight_btn(), ecLeftListener, ecRightListener);
    }

}
