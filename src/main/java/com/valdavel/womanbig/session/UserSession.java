/*
 * Keeps per-user state in one SharedPreferences file and exposes it through a single lazily
 * created instance: the user token, api token, profile, tvbs profile, products saved while logged
 * out, and the cart count. Member id and email come from the Base64 profile JSON, with each field
 * decrypted by AesUtil. onLoginSuccess stores the login data, reloads favorites, follows and the
 * wish list, and uploads the saved cart items grouped by CgdmId. clearUserData undoes the login
 * and resets the count. The open* methods rewrite URLs and start web view activities.
 * fetchCarCount sends the encrypted user data and hands the reply to CarItemCallback.
 */
package com.valdavel.womanbig.session;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.api.ApiRequests;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;
import com.valdavel.womanbig.ui.activity.login.LoginActivity;
import com.valdavel.womanbig.ui.webview.InfoWebviewActivity;
import com.valdavel.womanbig.ui.webview.SpecWebViewActivity;
import com.valdavel.womanbig.ui.webview.WebViewActivity;
import com.valdavel.womanbig.util.AesUtil;
import com.valdavel.womanbig.util.ArticleDiversionManager;
import com.valdavel.womanbig.util.CollectManager;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.FollowUtil;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.RsaUtil;
import com.valdavel.womanbig.util.SocialLinks;

import de.greenrobot.event.EventBus;

import okhttp3.ResponseBody;
import okhttp3.FormBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSession {

    private UserSession() {
    }

    /**
     * The JVM initializes InstanceHolder once, on the first call, so every caller gets the same
     * object and the preferences are opened only then.
     */
    public static UserSession getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Package-visible so CarItemCallback can log under the same tag.
     */
    String logTag = UserSession.class.getName();

    private static class InstanceHolder {
        private static UserSession INSTANCE = new UserSession();
    }

    /**
     * Holds the expired-login dialog last shown, so a new call can dismiss it before showing
     * another.
     */
    private AlertDialog loadingDialog = null;

    private Context appContext = null;

    /*
     * 全域共用的SharePref (存local資料)
     */
    private SharedPreferences prefs = null;

    {
        // Runs during construction, so the application context must already exist when getInstance
        // is first called. Every getter and setter below reads this one private "WOMANBIG" file.
        appContext = WomanBigApplication.getAppContext();
        prefs = appContext.getSharedPreferences("WOMANBIG", Context.MODE_PRIVATE);
    }

    /*
     * 取得API要帶入的平台名稱
     */
    public String getPlatformName() {
        String platformName = "APP_Android";
        return platformName;
    }

    /**
     * 更新 CAR 徽章數量，放置在主線程
     *
     * @param resultCount
     * @param mBadgeView
     * @param bigtype
     */
    final void updateCarBadge(String resultCount, TextView mBadgeView, String bigtype) {
        // A missing badge view is ignored, which lets callers pass null when no badge is on
        // screen.
        if (mBadgeView == null)
            return;
        // The badge shows only for a non-empty count other than "0" and the "car" type. For
        // example, "3" with "car" is visible, while "3" with "nocar" or "0" with "car" is gone.
        // bigtype must not be null when the count passes the first two checks.
        if (!TextUtils.isEmpty(resultCount) && !resultCount.equals("0") && bigtype.equals("car")) {
            mBadgeView.setVisibility(View.VISIBLE);
        } else {
            mBadgeView.setVisibility(View.GONE);
        }
    }

    /**
     * 顯示登入過期的dialog， 放到主thread 運行
     *
     * @param activity
     */
    final void showLoginExpiredDialog(Activity activity) {
        try {
            // Closes any earlier dialog first, so repeated 408 replies leave only one dialog on
            // screen.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
            // The only button opens the login page and then dismisses the dialog. Because
            // setCancelable(false) is set, that button is the only way to close it.
            loadingDialog = DialogUtil.createMessageDialog(activity, activity.getString(R.string.login_timeout),
                    activity.getString(R.string.ok), (dialogInterface, i) -> onConfirmLogin(activity, dialogInterface, i));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only printed, and the caller
            // goes on.
            e.printStackTrace();
        }
    }

    /**
     * 解析 countJson base64 並且回傳count
     *
     * @param countJson
     * @return
     */
    final String parseCarCount(String countJson) {
        // Returns "0" when the decoded text is empty, and null when the decoded text is not valid
        // JSON. When the JSON has no "count" key, optString returns "". For example, decoded text
        // {"count":"2"} returns "2". countJson must not be null.
        String carCount = null;
        // 解密 base64
        byte[] decodeBytes = Base64.decode(countJson.getBytes(), Base64.DEFAULT);
        String decrytString = new String(decodeBytes);
        if (!TextUtils.isEmpty(decrytString)) {
            try {
                JSONObject jsonObject = new JSONObject(decrytString);
                carCount = jsonObject.optString("count");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            carCount = "0";
        }
        return carCount;
    }

    /**
     * 新增連結 reverse url 時做字樣增加
     *
     * @param context
     */
    private String appendDeviceType(Context context, String url) {
        // Only URLs that contain the reverse_url_api_split text get the flag. The separator
        // depends on an existing query: "…/a" becomes "…/a?device_type=native_android", and
        // "…/a?x=1" becomes "…/a?x=1&device_type=native_android".
        String host = context.getString(R.string.reverse_url_api_split);
        if (url.contains(host)) {
            if (url.contains("?")) {
                url = url + "&device_type=native_android";
            } else {
                url = url + "?device_type=native_android";
            }
        }
        return url;
    }

    /**
     * 判斷連結是否位於指定網址之下
     */
    private static boolean matchesBaseUrl(String url, String base) {
        // An empty base never matches, so an unset resource string cannot match every URL.
        if (TextUtils.isEmpty(base)) {
            return false;
        }
        String schemePattern = "^[a-zA-Z][a-zA-Z0-9+.-]*://";
        String target = base.contains("://") ? url : url.replaceFirst(schemePattern, "");
        if (!target.startsWith(base)) {
            return false;
        }
        String rest = base.contains("://") ? base.replaceFirst(schemePattern, "") : base;
        // When base contains a path, a plain prefix match is enough. Otherwise the next character
        // must end the host. For example, with base "h.x", "h.x/p" and "h.x:8080" match but "h.xy"
        // does not. A URL exactly equal to base also matches.
        if (rest.indexOf('/') >= 0 || target.length() == base.length()) {
            return true;
        }
        char next = target.charAt(base.length());
        return next == '/' || next == '?' || next == '#' || next == ':';
    }

    /**
     * 導回網頁 - WebViewActivity
     *
     * @param context
     * @param title
     * @param url      連結
     * @param hasMenu
     */
    public void openWebPage(Context context, String title, String url, boolean hasMenu) {
        // A null URL opens nothing.
        if (url == null) {
            return;
        }
        // Travel, event and selection-store pages get the URL-encoded user token as an extra path
        // segment plus "?native=android".
        if (matchesBaseUrl(url, context.getString(R.string.travel_url)) || matchesBaseUrl(url, context.getString(R.string.event_url)) || matchesBaseUrl(url, context.getString(R.string.selection_store_url))) {
            url = url + "/" + getEncodedUserToken() + "?native=android";
        }
        // Either reverse host is rewritten to reverse_url_api_split. reverse_url_api is tried
        // first and at most one replacement applies. The rewritten URL then gets device_type in
        // appendDeviceType.
        if (url.contains(context.getString(R.string.reverse_url_api)))
            url = url.replace(context.getString(R.string.reverse_url_api), context.getString(R.string.reverse_url_api_split));
        else if (url.contains(context.getString(R.string.reverse_url)))
            url = url.replace(context.getString(R.string.reverse_url), context.getString(R.string.reverse_url_api_split));
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("INTENT_KEY_URL", appendDeviceType(context, url));
        // The tag is the inverse of hasMenu: true sends "nocar" and false sends "car".
        intent.putExtra("INTENT_KEY_TAG", hasMenu ? "nocar" : "car");
        intent.putExtra("INTENT_KEY_MEMBER_EXCLUSIVE_TITLE", title);
        // NEW_TASK lets callers pass a non-Activity context such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ItemClickRouter.startActivitySafely(context, intent);
    }

    /**
     * 開啟網頁頁面
     *
     * @param context
     * @param url
     * @param hasMenu
     */
    public void openWebUrl(Context context, String url, boolean hasMenu) {
        // Same URL rewriting and tag as openWebPage, but no title extra is sent.
        if (url == null)
            return;
        if (matchesBaseUrl(url, context.getString(R.string.travel_url)) || matchesBaseUrl(url, context.getString(R.string.event_url)) || matchesBaseUrl(url, context.getString(R.string.selection_store_url))) {
            url = url + "/" + getEncodedUserToken() + "?native=android";
        }
        if (url.contains(context.getString(R.string.reverse_url_api)))
            url = url.replace(context.getString(R.string.reverse_url_api), context.getString(R.string.reverse_url_api_split));
        else if (url.contains(context.getString(R.string.reverse_url)))
            url = url.replace(context.getString(R.string.reverse_url), context.getString(R.string.reverse_url_api_split));
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("INTENT_KEY_URL", appendDeviceType(context, url));
        intent.putExtra("INTENT_KEY_TAG", hasMenu ? "nocar" : "car");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ItemClickRouter.startActivitySafely(context, intent);
    }

    /**
     * 導回商品規格頁
     *
     * @param context
     * @param prodcodKey
     */
    public void openProductSpec(Context context, String prodcodKey) {
        // Stays "" if UTF-8 encoding throws, so the URL is still built, with an empty token
        // segment.
        String encodedToken = "";
        try {
            String userToken = getUserToken();
            encodedToken = URLEncoder.encode(userToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = String.format(context.getString(R.string.api_provide).split("api")[0] +
                "product/app_detail/%s/%s?device_type=native_android", prodcodKey, encodedToken);

        Logger.debug("選商品規格頁 : ", prodcodKey);
        Intent intent = new Intent(context, SpecWebViewActivity.class);
        intent.putExtra("INTENT_KEY_URL", url);
        intent.putExtra("INTENT_KEY_TAG", "car");
        ItemClickRouter.startActivitySafely(context, intent);
    }

    /**
     * 推播標記(使用設定)
     *
     * @param tokenId
     * @param delOrAdd
     */
    public void uploadPushToken(String tokenId, String delOrAdd) {
        // getMemberId returns "" when logged out or when the decrypted id is not all digits, and
        // that value is sent as is.
        Call<ResponseBody> call = ApiClient.getInstance().getApiService().toPushToken("a", tokenId, getMemberId(), delOrAdd);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.debug("initialSNS", "onSuccess statusCode:" + response.code());
                ResponseBody response_body = response.body();
                try {
                    // Retrofit gives a null body for non-2xx replies, so that case ends in the
                    // catch and nothing is cached.
                    String apiToken = response_body.string();
                    apiToken = new JSONObject(apiToken).optString("id");
                    // The reply's "id" replaces the cached push token. A reply without "id" stores
                    // "".
                    GlobalState.cacheStore.savePushToken(apiToken);
                    Logger.debug("initialSNS", apiToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.debug("initialSNS", "onFailure ");
            }
        });
    }

    /**
     * 確認登入狀態
     */
    public boolean isLoggedIn() {
        // Being logged in means only that a non-empty user token is stored; nothing here checks it
        // with the server.
        String userToken = prefs.getString("SHAREPREF_KEY_USER_TOKEN", "");
        return !TextUtils.isEmpty(userToken);
    }

    public String getUserToken() {
        final String key = "SHAREPREF_KEY_USER_TOKEN";
        String user_data = prefs.getString(key, "");
        // Only "***" or "" is logged, so the token text never reaches the log.
        Logger.debug("getUserData(未解密token) : ", TextUtils.isEmpty(user_data) ? "" : "***");
        return user_data;
    }

    /** The stored user token, sent as "profile" by the wish-list and collection requests. */
    public String getUserData() {
        // Returns the same raw stored value as getUserToken.
        return getUserToken();
    }

    public void saveUserToken(String token) {
        final String key = "SHAREPREF_KEY_USER_TOKEN";
        String decrytString = token;
        // Only the "%3D" escape is undone, so "ab%3D%3D" is stored as "ab==" while other escapes
        // stay encoded. token must not be null.
        if (decrytString.contains("%3D"))
            try {
                decrytString = decrytString.replace("%3D", "=");
            } catch (Exception e) {
                e.printStackTrace();
            }
        prefs.edit().putString(key, decrytString).apply();
        Logger.debug("儲存profile : ", TextUtils.isEmpty(prefs.getString(key, "")) ? "" : "***");
    }

    /**
     * 取得api_token
     *
     * @return
     */
    public String getApiToken() {
        final String key = "SHAREPREF_KEY_API_TOKEN";
        String api_token = prefs.getString(key, "");
        Logger.debug("取得api_token : ", TextUtils.isEmpty(api_token) ? "" : "***");
        return api_token;
    }

    /**
     * 儲存api_token
     *
     * @param api_token
     */
    public void saveApiToken(String api_token) {
        final String key = "SHAREPREF_KEY_API_TOKEN";
        prefs.edit().putString(key, api_token).apply();
        Logger.debug("儲存api_token : ", TextUtils.isEmpty(prefs.getString(key, "")) ? "" : "***");
    }

    public String getUnloggedTokenData() {
        // Placeholder identity with empty member id and token, used when nobody is logged in.
        String unloggedTokenData = "{\"memsid\":\"\",\"memtoken\":\"\"}";
        Logger.debug("未登入的token資料 : ", unloggedTokenData);
        return unloggedTokenData;
    }

    public String getUserDataString2() {
        String userDataString;
        // When logged in, the stored token is Base64-decoded to text. fetchCarCount then
        // RSA-encrypts this string as the "data" field.
        if (isLoggedIn()) {
            userDataString = new String(Base64.decode(getUserToken().getBytes(), Base64.DEFAULT));
        } else {
            userDataString = getUnloggedTokenData();
        }
        Logger.debug("getUserDataString(解密過token) : ", TextUtils.isEmpty(userDataString) ? "" : "***");
        return userDataString;
    }

    /**
     * 使用者ID
     */
    public String getMemberId() {
        String memberId = "";
        // Reads "xnm_id" from the profile and decrypts it. The result is "" when logged out or
        // when the profile is not valid JSON.
        if (isLoggedIn()) {
            JSONObject jsonObject = getProfileJson();
            if (jsonObject == null) return memberId;
            String xnm_id = jsonObject.optString("xnm_id");
            memberId = AesUtil.decryptWithKeyA(xnm_id);
            // Any decrypted value that is not only digits becomes "", so callers get either digits
            // or "".
            if (!SocialLinks.isDigitsOnly(memberId)) {
                memberId = "";
            }
        }
        return memberId;
    }

    /**
     * 使用者信箱
     */
    public String getUserEmail() {
        String email = "";
        if (isLoggedIn()) {
            JSONObject jsonObject = getProfileJson();
            if (jsonObject == null) return email;
            String xnmail = jsonObject.optString("xnmail");
            // Unlike the member id, the decrypted email is returned without any format check.
            email = AesUtil.decryptWithKeyA(xnmail);
        }
        return email;
    }

    /**
     * 取得cookie存的商品資訊
     */
    public String getProductItemArray() {
        // A JSON array string that uploadGroupedCarItems parses after login; each object is
        // expected to carry a "CgdmId".
        final String key = "SHAREPREF_KEY_PRODUCT_ITEM_ARRAY";
        String product_item_array = prefs.getString(key, "");
        Logger.debug("取得cookie裡的商品資訊 : ", product_item_array);
        return product_item_array;
    }

    /**
     * 儲存cookie存的商品資訊
     */
    public void saveProductItemArray(String product_item_array) {
        final String key = "SHAREPREF_KEY_PRODUCT_ITEM_ARRAY";
        prefs.edit().putString(key, product_item_array).apply();
        Logger.debug("儲存cookie裡的商品資訊 : ", prefs.getString(key, ""));
    }

    /**
     * 依據不同手機回傳不同的id
     */
    public String getDeviceId() {
        // Combines the hardware serial with the cached random code.
        String serial = Build.SERIAL;
        String qrCodeId = serial + GlobalState.cacheStore.getRandomCode();
        return qrCodeId;
    }

    // 取得使用者資訊
    public String getProfileData() {
        final String key = "SHAREPREF_KEY_PROFILE_DATA";
        String data = prefs.getString(key, "");
        Logger.debug("取得使用者資訊 : ", data);
        return data;
    }

    // 儲存使用者資訊
    public void saveProfileData(String profileString) {
        final String key = "SHAREPREF_KEY_PROFILE_DATA";
        String decrytString = profileString;
        // Same "%3D" to "=" replacement as saveUserToken, applied before the profile is stored.
        if (decrytString.contains("%3D"))
            try {
                decrytString = decrytString.replace("%3D", "=");
            } catch (Exception e) {
                e.printStackTrace();
            }
        prefs.edit().putString(key, decrytString).apply();
        Logger.debug("儲存使用者資訊 : ", prefs.getString(key, ""));
    }

    public JSONObject getProfileJson() {
        String profileData = getProfileData();
        // Returns null when the decoded text is not a JSON object, for example when no profile is
        // stored. getMemberId and getUserEmail check for that.
        byte[] decodeBytes = Base64.decode(profileData.getBytes(), Base64.DEFAULT);
        String decryptString = new String(decodeBytes);
        JSONObject json = null;
        try {
            json = new JSONObject(decryptString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 儲存商品車數量
     *
     * @param carNumber string元件
     */
    public void saveCarNumber(String carNumber) {
        final String key = "SHAREPREF_KEY_USER_CAR_NUMBER";
        prefs.edit().putString(key, carNumber).apply();
        Logger.debug("儲存購物車數量 : ", prefs.getString(key, "0"));
    }

    public void saveTvbsProfile(String tvbsProfile) {
        final String key = "SHAREPREF_KEY_TVBS_PROFILE";
        String decrytString = tvbsProfile;
        // Stored exactly as given, without the "%3D" replacement used for the token and profile.
        prefs.edit().putString(key, decrytString).apply();
        Logger.debug("儲存tvbsProfile : ", prefs.getString(key, ""));
    }

    public String getTvbsProfile() {
        final String key = "SHAREPREF_KEY_TVBS_PROFILE";
        String data = prefs.getString(key, "");
        Logger.debug("取得tvbsProfile", data);
        return data;
    }

    // 取得被轉譯過的token
    public String getEncodedUserToken() {
        // Returns null if encoding throws. Characters such as "+", "/" and "=" become "%2B", "%2F"
        // and "%3D", so "a+b=" becomes "a%2Bb%3D".
        String encodedToken = null;
        try {
            String userToken = getUserToken();
            encodedToken = URLEncoder.encode(userToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedToken;
    }

    public String getCarNumber() {
        final String key = "SHAREPREF_KEY_USER_CAR_NUMBER";
        // Returns "0" when nothing has been saved.
        String carNumber = prefs.getString(key, "0");
        Logger.debug("取得購物車數量 : ", carNumber);
        return carNumber;
    }

    /**
     * 清除usertoken
     */
    public void clearUserData() {
        // apply() updates the in-memory preferences at once, so isLoggedIn is already false for
        // the code that follows.
        final String key = "SHAREPREF_KEY_USER_TOKEN";
        prefs.edit().remove(key).apply();

        final String key2 = "SHAREPREF_KEY_PROFILE_DATA";
        prefs.edit().remove(key2).apply();

        final String key3 = "SHAREPREF_KEY_TVBS_PROFILE";
        prefs.edit().remove(key3).apply();

        final String key4 = "SHAREPREF_KEY_PRODUCT_ITEM_ARRAY";
        prefs.edit().remove(key4).apply();

        // Resets the cart count through the same key that getCarNumber reads.
        saveCarNumber("0");
        Logger.debug(logTag, "清除token");

        // Drops the cached request data held globally and flips the global login flag.
        GlobalState.cacheMap.clear();
        GlobalState.headerMap.clear();
        GlobalState.paramMap.clear();
        GlobalState.toggleLoginStatus();

        ArticleDiversionManager.clearReadCount();
        uploadPushToken(GlobalState.cacheStore.getPushToken(), "del");
    }

    /**
     * 登入成功
     *
     * @param userToken
     */
    public void onLoginSuccess(Activity activity, String userToken, String profile, String tvbsProfile) {
        // Token and profile are saved before uploadPushToken, because that call reads the member
        // id from them.
        saveUserToken(userToken);
        saveProfileData(profile);
        saveTvbsProfile(tvbsProfile);
        // 標記推播ID
        uploadPushToken(GlobalState.cacheStore.getPushToken(), "add");

        // Favorites, follows and the wish list are reloaded with this activity after the new token
        // is stored.
        FavoriteHelper.loadFavorites(activity);

        // 訂閱追蹤列表
        FollowUtil.loadFollowList(activity);

        // 願望清單
        CollectManager.INSTANCE.loadWishList(activity);

        // Flips the global login flag and tells EventBus subscribers that the user is now logged
        // in.
        GlobalState.toggleLoginStatus();
        EventBus.getDefault().post(new EventData(EventData.EventType.isLogin, Boolean.TRUE));

        // 登入前暫存的項目，登入後再開啟
        if (GlobalState.hasPendingItem && WomanBigActivity.currentActivity != null) {
            BaseBean pendingItem = GlobalState.pendingItem;
            if (pendingItem != null) {
                if (TextUtils.equals("1", pendingItem.getContentType())) {
                    openWebPage(WomanBigActivity.currentActivity, GlobalState.pendingItem.getCategory(), GlobalState.pendingItem.getLink(),
                            true);
                } else {
                    ItemClickRouter.openItem(WomanBigActivity.currentActivity, GlobalState.pendingItem);
                }
            }
        }
        // If the article dialog was already shown, the ec dialog is marked as shown too.
        if (ArticleDiversionManager.articleDialogShown) {
            ArticleDiversionManager.ecDialogShown = true;
        }
        if (GlobalState.isBindingAccount) {
            GlobalState.isSyncing = true;
        }
        ArticleDiversionManager.onLoginStateChanged();
        // Sends the items saved while logged out now that a token is stored, since addCarItem
        // sends getUserToken with each request.
        uploadGroupedCarItems(UserSession.getInstance().getProductItemArray());
    }

    // 儲存傳送到購物車的CGDM
    public void addCarItem(String productJsonArray, String cgdmId) {
        // Posts one group of products with its CgdmId and the current user token. The reply is
        // only parsed and logged.
        ApiClient.getInstance().getApiService()
                .toAddCar(productJsonArray,
                        cgdmId,
                        UserSession.getInstance().getUserToken())
                .enqueue(
                        new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call,
                                                   Response<ResponseBody> response) {
                                ResponseBody response_body = response.body();

                                try {
                                    String success = response_body.string();
                                    JSONObject jsonObject = new JSONObject(success);
                                    Logger.debug("@@addCar : ", jsonObject.toString());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Logger.debug("@@addCar", "onFailure ");
                            }
                        });
    }

    // 登入後
    public void uploadGroupedCarItems(String product_item_array) {

        // Nothing is sent when no products were saved.
        if (TextUtils.isEmpty(product_item_array)) return;

        try {
            // An array of "[]" fails at the first optJSONObject(0) call inside the loop and ends
            // in the catch without sending anything.
            JSONArray jsonArray = new JSONArray(product_item_array);

            String cgdmid = "";
            JSONArray jsonArrayFinal = null;
            int i = 0;
            // Walks the stored items in order. A new CgdmId starts a fresh array, and a repeated
            // one appends to the current array. Each array is posted with its CgdmId once its run
            // of items ends.
            do {
                // Only adjacent items are grouped. For example, ids A, A, B, A post [A,A] as A,
                // [B] as B and [A] as A, which makes three requests.
                if (!cgdmid.equals(jsonArray.optJSONObject(i).optString("CgdmId"))) {
                    cgdmid = jsonArray.optJSONObject(i).optString("CgdmId");
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    jsonArrayFinal = new JSONArray();
                    jsonArrayFinal.put(jsonObject);
                } else {
                    cgdmid = jsonArray.optJSONObject(i).optString("CgdmId");
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    jsonArrayFinal.put(jsonObject);
                }
                System.out.println("@@cgdmid : " + cgdmid);
                System.out.println("@@jsonObject : " + jsonArray.optJSONObject(i).toString());
                System.out.println("@@jsonArrayFinal : " + jsonArrayFinal.toString());
                // A group is sent when its item is the last one or when the next item's CgdmId
                // differs.
                if (i + 1 >= jsonArray.length() || !cgdmid.equals(jsonArray.optJSONObject(i + 1).optString("CgdmId")))
                    addCarItem(jsonArrayFinal.toString(), cgdmid);
                i++;
            } while (i < jsonArray.length());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 取得購物車商品數量並更新到畫面上
     *
     * @param activity  要執行的主介面
     * @param mBadgeView 顯示購物車的徽章
     * @param bigtype 區分進來的種類:車,nocar
     */
    public void fetchCarCount(Activity activity, TextView mBadgeView, String bigtype) {
        // The endpoint URL is taken from a string resource of the given activity.
        String host = activity.getString(R.string.get_api_car_item);

        // Starts as null and is filled by CarItemCallback before CarItemUiUpdater reads it.
        final String[] resultCount = {null};
        // api data組合
        String dataString = RsaUtil.encryptWithPublicKey(appContext, UserSession.getInstance().getUserDataString2());
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("data", dataString);
        FormBody requestBody = builder.build();

        // The reply arrives later on a network thread, and CarItemCallback stores the count and
        // updates mBadgeView through the activity.
        ApiRequests.postToApi(appContext, host, requestBody,
                new CarItemCallback(this, resultCount, activity, mBadgeView, bigtype));

    }

    /**
     * 打開資訊頁面app內
     *
     * @param ctx
     * @param url
     */
    public void openInfoPage(Context ctx, String url) {
        // Appends the flag with "?" in every case, unlike appendDeviceType, so the URL is expected
        // to have no query of its own.
        url = url + "?device_type=native_android";
        Intent intent = new Intent(ctx, InfoWebviewActivity.class);
        intent.putExtra("INTENT_KEY_URL", url);
        intent.putExtra("INTENT_KEY_TAG", "nocar");
        ItemClickRouter.startActivitySafely(ctx, intent);
    }

    /**
     * 打開登入頁面
     *
     * @param ctx
     */
    public void openLoginPage(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        // NEW_TASK lets the login page be started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ItemClickRouter.startActivitySafely(ctx, intent);
    }

    /**
     * 轉為登入的點選
     *
     * @param activity
     * @param dialog
     * @param which
     */
    private void onConfirmLogin(Activity activity, DialogInterface dialog, int which) {
        // The login page is started before the dialog is dismissed.
        openLoginPage(activity);
        dialog.dismiss();
    }

}
