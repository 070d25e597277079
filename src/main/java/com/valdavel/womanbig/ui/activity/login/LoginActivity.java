/*
 * Signs a user in through an email/password form, Google Sign-In or Facebook Login, then hands the
 * outcome to shared session state. Each route builds a JSON object of credentials or profile
 * fields, passes its text through AesUtil.encrypt and posts it with the API token as form data:
 * the form route through sendApiLogin, both social routes through sendSocialLogin. Google results
 * arrive in onActivityResult under request code rcSignIn, and any other result is forwarded to the
 * Facebook CallbackManager, which drives the callback registered in loginWithFacebook. A "success"
 * reply reaches onLoginSuccess, which stores the returned profile strings and, one second later,
 * either finishes and refreshes user data or reopens the login page; a social "account_register"
 * reply instead opens GenderActivity with the profile kept in the userId, email and name fields.
 */
package com.valdavel.womanbig.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.api.ApiRequests;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;
import com.valdavel.womanbig.util.AesUtil;
import com.valdavel.womanbig.util.ArticleDiversionManager;
import com.valdavel.womanbig.util.CollectManager;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.FollowUtil;
import com.valdavel.womanbig.util.SocialLinks;
import com.valdavel.womanbig.util.ToastView;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles the clicks of all seven tappable views itself, through onClick, dispatching on the view
 * id.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivGoogleLogin = null;
    private ImageView ivFbLogin = null;
    private ImageView ivClose = null;
    private EditText edtAccount = null;
    private EditText edtPassword = null;
    private Button btnEnter = null;
    private Button btnRegister = null;
    private TextView tvForget = null;
    private TextView tvBrowseOffline = null;
    /**
     * Built in onCreate with options that add the email scope to DEFAULT_SIGN_IN; used both to
     * sign out and to produce the sign-in intent.
     */
    private GoogleSignInClient googleSignInClient;
    private LoginManager fbLoginManager = null;
    /**
     * Receives the results that onActivityResult forwards for any request code other than rcSignIn
     * and routes them to the FacebookCallback registered on fbLoginManager.
     */
    private CallbackManager fbCallbackManager = null;
    /**
     * Together with email and name, holds the profile of the latest social sign-in, written by the
     * Graph callback or by the Google branch of onActivityResult and read back when the server
     * answers account_register; email and name start empty while userId starts null.
     */
    private String userId;
    private String email = "";
    private String name = "";
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to tell the
     * Google result apart from Facebook's.
     */
    private int rcSignIn = 10000;
    private Handler handler = new Handler();//用來執行延遲執行

    /**
     * Runtime simple class name used as the tag for the Log calls below.
     */
    private String logTag = this.getClass().getSimpleName();

    /**
     * Starts a Facebook login asking for three read permissions and registers the callback that
     * turns a successful login into a Graph "me" request and then into a social login call; the
     * login result itself only arrives after onActivityResult passes it to fbCallbackManager.
     */
    private void loginWithFacebook() {
        // Lets the SDK try the installed Facebook app first and fall back to its web dialog when
        // the app cannot be used.
        fbLoginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);

        //authentications
        List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("public_profile"); //default
        permissionNeeds.add("email");
        permissionNeeds.add("user_friends");

        // The login UI is launched before the callback is registered; this order works because the
        // outcome is delivered later through onActivityResult, by which time registerCallback has
        // already run.
        fbLoginManager.logInWithReadPermissions(this, permissionNeeds);
        fbLoginManager.registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                Log.e(logTag, "Facebook getApplicationId: " + loginResult.getAccessToken().getApplicationId());
                Log.e(logTag, "Facebook getUserId: " + loginResult.getAccessToken().getUserId());

                // On success the access token only identifies the user; the profile fields come
                // from this asynchronous Graph request, whose completion callback performs the
                // actual server login.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(final JSONObject object, final GraphResponse response) {
                                //ok 200
                                try {
                                    // Only a 200 from the Graph call goes on; any other status
                                    // ends quietly, and a thrown error such as a null connection
                                    // or a JSON failure is caught and printed below.
                                    if (response.getConnection().getResponseCode() == HttpURLConnection.HTTP_OK) {
                                        // optString yields an empty string for any field the user
                                        // did not share, so these three fields hold empty strings
                                        // rather than null when the Graph data lacks them.
                                        userId = object.optString("id");
                                        name = object.optString("name");
                                        email = object.optString("email");

                                        Log.e(logTag, "Facebook id:" + userId);
                                        Log.e(logTag, "Facebook name:" + name);
                                        Log.e(logTag, "Facebook email:" + email);

                                        JSONObject obj = new JSONObject();
                                        String type = "singinWithFacebook";
                                        // Email is optional here: with an empty address the key is
                                        // left out of the object entirely, whereas the Google
                                        // branch always includes it.
                                        if (!TextUtils.isEmpty(email)) {
                                            obj.putOpt("email", email);
                                        }
                                        obj.putOpt("userID", String.valueOf(userId));
                                        obj.putOpt("nickname", name);
                                        obj.putOpt("type", type);
                                        obj.putOpt("platform", UserSession.getInstance().getPlatformName());
                                        obj.putOpt("platformCode", UserSession.getInstance().getDeviceId());
                                        String loginInfo = AesUtil.encrypt(obj.toString());
                                        // "2" and "singinWithFacebook" are not part of the
                                        // request; they ride along so that an account_register
                                        // reply can tell GenderActivity which route started it.
                                        sendSocialLogin(UserSession.getInstance().getApiToken(), loginInfo, "2", "singinWithFacebook");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );

                // Limits the Graph response to the three fields read in onCompleted; the
                // parameters are set before executeAsync so they apply to this request.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id, name, email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.e("Facebook onCancel", "");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("Facebook onError:", exception.toString());
            }
        });
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated activity_login
     * layout; setClickListeners then relies on each of these views having been found.
     */
    private void bindViews() {
        ivGoogleLogin = findViewById(R.id.iv_googleLogin);
        ivFbLogin = findViewById(R.id.iv_fbLogin);
        ivClose = findViewById(R.id.iv_close);
        edtAccount = findViewById(R.id.edt_account);
        edtPassword = findViewById(R.id.edt_password);
        btnEnter = findViewById(R.id.btn_enter);
        tvForget = findViewById(R.id.tv_forget);
        btnRegister = findViewById(R.id.btn_register);
        tvBrowseOffline = findViewById(R.id.tv_browseOffline);
    }

    /**
     * Opens the Google account flow for a result under rcSignIn, which onActivityResult picks up.
     */
    private void startGoogleSignIn() {
        //signin
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, rcSignIn);
    }

    /**
     * The sign-out outcome is not inspected: sign-in starts whether signOut succeeded or failed.
     */
    private void onGoogleSignedOut(Task<Void> task) {
        startGoogleSignIn();
    }

    /**
     * Stores the three profile strings from a successful reply, even when they are empty, toasts
     * according to whether profile is empty, then after one second decides by
     * UserSession.isLoggedIn whether to close and refresh user data or send the user back to a
     * fresh login page.
     */
    private void onLoginSuccess(String profile, String profileData, String tvbsProfile) {
        UserSession.getInstance().saveUserToken(profile);
        UserSession.getInstance().saveProfileData(profileData);
        UserSession.getInstance().saveTvbsProfile(tvbsProfile);

        // An empty profile means the reply carried no token; the push token is uploaded only in
        // the non-empty case.
        if (TextUtils.isEmpty(profile)) {
            //沒獲取到token

            ToastView.makeText(this, getString(R.string.warning_cannot_find_token), Toast.LENGTH_SHORT).show();
        } else {
            //有獲取到token
            UserSession.getInstance().uploadPushToken(GlobalState.AppPreferences.getMemberId(), "add");
            ToastView.makeText(this, getString(R.string.warning_login_successful), Toast.LENGTH_SHORT).show();
        }

        // handler was created on the main thread, so this runnable runs there too; onDestroy
        // removes it, so it does not run if the activity is destroyed within the 1000 ms.
        handler.postDelayed(new Runnable() {
            public void run() {
                // This decision rests on UserSession rather than on profile, so the toast above
                // and this branch are judged separately.
                if (UserSession.getInstance().isLoggedIn()) {
                    // finish only schedules the close, so LoginActivity.this stays usable as a
                    // context for the loads that follow.
                    finish();

                    FavoriteHelper.loadFavorites(LoginActivity.this);//最愛

                    FollowUtil.loadFollowList(LoginActivity.this); //追蹤

                    CollectManager.instance.loadWishList(LoginActivity.this);

                    GlobalState.toggleLoginStatus();

                    EventBus.getDefault().post(new EventData(EventData.EventType.isLogin, true));

                    // 判斷是否有閱讀文章，有則繼續閱讀文章
                    boolean hasOpenedLink = GlobalState.hasShownIntro;
                    // Resumes the content the user was on, only when GlobalState.hasShownIntro is
                    // set, an activity is held in WomanBigActivity.currentActivity and
                    // GlobalState.currentBean is non-null.
                    if (hasOpenedLink && WomanBigActivity.currentActivity != null) {
                        BaseBean temp = GlobalState.currentBean;
                        if (temp != null) {
                            // Content type "1" opens the bean's link as a web page under its
                            // category; any other type, including an empty one, goes through
                            // ItemClickRouter like a normal item tap.
                            if (TextUtils.equals("1", temp.getContentType())) {
                                UserSession.getInstance().openWebPage(WomanBigActivity.currentActivity,
                                        GlobalState.currentBean.getCategory(), GlobalState.currentBean.getLink(), true); //開啟webview
                            } else {
                                ItemClickRouter.onItemClick(WomanBigActivity.currentActivity, GlobalState.currentBean);
                            }
                        }
                    }

                    // Once articleDialogShown is set, ecDialogShown is marked as well.
                    if (ArticleDiversionManager.articleDialogShown) {
                        ArticleDiversionManager.ecDialogShown = true;
                    }

                    // A login that completes while an account is being bound switches isSyncing
                    // on.
                    if (GlobalState.isBindingAccount) {
                        GlobalState.isSyncing = true;
                    }

                    // 清空計數
                    ArticleDiversionManager.clearReadCount();

                    // Uploads the product items held in UserSession after a confirmed login.
                    UserSession.getInstance().uploadGroupedCarItems(UserSession.getInstance().getProductItemArray());
                } else {
                    // When UserSession still reports no login after the delay, another login page
                    // is opened before this one finishes.
                    UserSession.getInstance().openLoginPage(LoginActivity.this);
                    finish();
                }
            }
        }, 1000);
    }

    /**
     * Email/password login: shows a loading dialog, posts api_token and the encrypted login_info
     * to api_host plus file_api_user_login, and dismisses the dialog on every outcome before
     * reporting it.
     */
    private void sendApiLogin(String apiToken, String loginInfo) {
        DialogUtil.showLoadingDialog(this);

        String hostUrl = getString(R.string.api_host);
        String subPath = getString(R.string.file_api_user_login);
        // The URL is the two string resources joined as they are, with no separator added between
        // them.
        String url = hostUrl + subPath;

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("api_token", apiToken);
        formBuilder.add("login_info", loginInfo);

        // Send api request.
        ApiRequests.postToUrl(url, formBuilder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogUtil.dismissProgressDialog();

                // Dialogs are shown through runOnUiThread because this callback may arrive off the
                // main thread.
                runOnUiThread(() -> {
                    showGenericError();
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogUtil.dismissProgressDialog();

                try {
                    String body = response.body().string(); // 保留返回之response body內容

                    // A body that is not JSON makes this constructor throw, which lands in the
                    // catch below and ends in the generic error dialog.
                    JSONObject jResponse = new JSONObject(body);
                    // Every field is read with optString, so a missing key becomes an empty
                    // string: a reply without type falls to the else branch and shows app_message,
                    // which may itself be empty.
                    String type = jResponse.optString("type");
                    String app_message = jResponse.optString("app_message");
                    String profile = jResponse.optString("profile");
                    String profileData = jResponse.optString("profileData");
                    String tvbsProfile = jResponse.optString("tvbsProfile");

                    // Only the exact type "success" counts as a login.
                    if (type.equals("success")) {
                        runOnUiThread(() -> {
                            handleLoginSuccess(profile, profileData, tvbsProfile);
                        });
                    } else {
                        runOnUiThread(() -> {
                            showMessage(app_message);
                        });
                    }
                } catch (Exception exception) {
                    DialogUtil.dismissProgressDialog();

                    runOnUiThread(() -> {
                        showFallbackError();
                    });
                    exception.printStackTrace();
                }
            }

            // showGenericError and showFallbackError show the same error_generic text, the first
            // after a transport failure and the second after a reply that could not be handled.
            private void showGenericError() {
                DialogUtil.showDefaultOkDialog(LoginActivity.this,
                        getString(R.string.error_generic));
            }

            // Forwards to the activity's onLoginSuccess; it is only reached from inside
            // runOnUiThread.
            private void handleLoginSuccess(String profile, String profileData, String tvbsProfile) {
                onLoginSuccess(profile, profileData, tvbsProfile);
            }

            private void showMessage(String message) {
                DialogUtil.showDefaultOkDialog(LoginActivity.this, message);
            }

            private void showFallbackError() {
                DialogUtil.showDefaultOkDialog(LoginActivity.this,
                        getString(R.string.error_generic));
            }
        });
    }

    /**
     * Social login shared by Facebook and Google: the same request pattern as sendApiLogin, but
     * posting the encrypted profile as social_login to file_api_user_social_login and handling one
     * extra reply type; loginType and socialType are not sent.
     */
    private void sendSocialLogin(String apiToken, String socialLogin, String loginType, String socialType) {
        DialogUtil.showLoadingDialog(this);

        String hostUrl = getString(R.string.api_host);
        String subPath = getString(R.string.file_api_user_social_login);
        String url = hostUrl + subPath;

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("api_token", apiToken);
        formBuilder.add("social_login", socialLogin);

        // Send api request.
        ApiRequests.postToUrl(url, formBuilder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogUtil.dismissProgressDialog();

                runOnUiThread(() -> {
                    showGenericError();
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogUtil.dismissProgressDialog();

                try {
                    String body = response.body().string(); // 保留返回之response body內容

                    JSONObject jResponse = new JSONObject(body);
                    String type = jResponse.optString("type");
                    String app_message = jResponse.optString("app_message");
                    String profile = jResponse.optString("profile");
                    String profileData = jResponse.optString("profileData");
                    String tvbsProfile = jResponse.optString("tvbsProfile");

                    if (type.equals("success")) {
                        runOnUiThread(() -> {
                            handleLoginSuccess(profile, profileData, tvbsProfile);
                        });
                    } else if (type.equals("account_register")) {
                        // An account_register reply opens GenderActivity instead of logging in,
                        // passing the route's login and social types plus the id, email and name
                        // stored by the callback that started this request.
                        Intent intent = new Intent(LoginActivity.this, GenderActivity.class);
                        intent.putExtra(GlobalState.loginTypeKey, loginType);
                        intent.putExtra(GlobalState.socialTypeKey, socialType);
                        intent.putExtra(GlobalState.idKey, String.valueOf(userId));
                        intent.putExtra(GlobalState.emailKey, email);
                        intent.putExtra(GlobalState.nameKey, name);
                        ItemClickRouter.startActivitySafely(LoginActivity.this, intent);
                    } else {
                        runOnUiThread(() -> {
                            showMessage(app_message);
                        });
                    }
                } catch (Exception exception) {
                    DialogUtil.dismissProgressDialog();

                    runOnUiThread(() -> {
                        showFallbackError();
                    });
                    exception.printStackTrace();
                }
            }

            private void showGenericError() {
                DialogUtil.showDefaultOkDialog(LoginActivity.this,
                        getString(R.string.error_generic));
            }

            private void handleLoginSuccess(String profile, String profileData, String tvbsProfile) {
                onLoginSuccess(profile, profileData, tvbsProfile);
            }

            private void showMessage(String message) {
                DialogUtil.showDefaultOkDialog(LoginActivity.this, message);
            }

            private void showFallbackError() {
                DialogUtil.showDefaultOkDialog(LoginActivity.this,
                        getString(R.string.error_generic));
            }
        });
    }

    /**
     * Each view bound in bindViews except the two EditTexts sends its clicks to onClick.
     */
    private void setClickListeners() {
        ivGoogleLogin.setOnClickListener(this);
        ivFbLogin.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnEnter.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvBrowseOffline.setOnClickListener(this);
    }

    /**
     * Sends an analytics event whose bundle holds action and label, through
     * WomanBigApplication.logEvent; any exception is printed and swallowed so tracking never
     * interrupts the click that called it.
     */
    private void trackEvent(String eventName, String action, String label) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putString("label", label);
            WomanBigApplication.getInstance().logEvent(eventName, bundle);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //隱藏鍵盤
    private void hideKeyboard() {
        // getSystemService may return null, so the call is guarded; the decor view supplies the
        // window token for hiding the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Routes results by request code: rcSignIn results are read as a Google account, and all other
     * codes go to the Facebook manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent getIntent) {
        super.onActivityResult(requestCode, resultCode, getIntent);

        if (requestCode == rcSignIn) {
            try {
                // The Task returned from this call is always completed, no need to attach a listener.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(getIntent);

                // getResult with ApiException.class rethrows a failed or cancelled sign-in as
                // ApiException, which the catch turns into a log line, so no server request is
                // made.
                GoogleSignInAccount acct = task.getResult(ApiException.class);

                // Builds the same JSON shape as the Facebook path, with type singinWithGoogle.
                if (acct != null) {
                    userId = acct.getId();
                    name = acct.getDisplayName();
                    email = acct.getEmail();

                    Log.e(logTag, "google id:" + userId);
                    Log.e(logTag, "google name:" + name);
                    Log.e(logTag, "google email:" + email);

                    JSONObject obj = new JSONObject();
                    String type = "singinWithGoogle";
                    TextUtils.isEmpty(email);
                    obj.putOpt("email", email); //get email anyway
                    obj.putOpt("userID", String.valueOf(userId));
                    obj.putOpt("nickname", name);
                    obj.putOpt("type", type);
                    obj.putOpt("platform", UserSession.getInstance().getPlatformName());
                    obj.putOpt("platformCode", UserSession.getInstance().getDeviceId());
                    String loginInfo = AesUtil.encrypt(obj.toString());
                    // "3" marks this route for a possible GenderActivity hand-off, as "2" does for
                    // Facebook.
                    sendSocialLogin(UserSession.getInstance().getApiToken(), loginInfo, "3", "singinWithGoogle");

                }
            } catch (Exception e) {
                Log.e(logTag, e.getMessage());
            }
        } else {
            // Needed for Facebook Login: without this forward, the FacebookCallback registered in
            // loginWithFacebook would never receive the result.
            fbCallbackManager.onActivityResult(requestCode, resultCode, getIntent);
        }
    }

    /**
     * Dispatches by view id; obj and loginInfo are used only by the email login branch.
     */
    @Override
    public void onClick(View v) {
        JSONObject obj = new JSONObject();
        String loginInfo;
        switch (v.getId()) {
            case R.id.iv_close:
                trackEvent("click_member", "member_login_close", "登入_關閉");
                finish();
                break;
            case R.id.btn_enter:
                // Validation stops at the first failing check: both empty, account empty, password
                // empty, then email format, each with its own dialog. For example, an empty
                // account with a filled password shows error_nil_account and sends nothing.
                if (edtAccount.getText().length() == 0 && edtPassword.getText().length() == 0) {
                    DialogUtil.showDefaultOkDialog(LoginActivity.this, getString(R.string.error_nil_account_and_password));
                } else if (edtAccount.getText().length() == 0) {
                    DialogUtil.showDefaultOkDialog(LoginActivity.this, getString(R.string.error_nil_account));
                } else if (edtPassword.getText().length() == 0) {
                    DialogUtil.showDefaultOkDialog(LoginActivity.this, getString(R.string.error_nil_password));
                } else if (!SocialLinks.isValidEmail(edtAccount.getText().toString())) {
                    DialogUtil.showDefaultOkDialog(LoginActivity.this, getString(R.string.error_email_format));
                } else {
                    trackEvent("click_member", "member_login_email", "登入_email登入");
                    hideKeyboard();

                    try {
                        // The account and password are trimmed before being put into the object,
                        // alongside the platform name and device id.
                        obj.putOpt("account", edtAccount.getText().toString().trim());
                        obj.putOpt("passcode", edtPassword.getText().toString().trim());
                        obj.putOpt("platform", UserSession.getInstance().getPlatformName());
                        obj.putOpt("platformCode", UserSession.getInstance().getDeviceId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Same encryption step as the social routes; the resulting text becomes the
                    // login_info form field.
                    loginInfo = AesUtil.encrypt(obj.toString());
                    sendApiLogin(UserSession.getInstance().getApiToken(), loginInfo);
                }
                break;
            case R.id.btn_register:
                trackEvent("click_member", "member_login_register", "登入_前往註冊");
                Intent goLoginIntent = new Intent(this, RegisterActivity.class);
                ItemClickRouter.startActivitySafely(this, goLoginIntent);
                break;
            case R.id.tv_forget:
                trackEvent("click_member", "member_login_forget_pwd", "登入_忘記密碼");
                Intent goForgetIntent = new Intent(this, ForgetPassWordActivity.class);
                ItemClickRouter.startActivitySafely(this, goForgetIntent);
                break;
            // Signs out of Google first and starts the sign-in intent only once signOut completes,
            // so the previous session is cleared before the account flow is shown.
            case R.id.iv_googleLogin: {
                trackEvent("click_member", "member_login_google", "登入_google登入");
                //signout
                googleSignInClient.signOut()
                        .addOnCompleteListener(this, task -> onGoogleSignedOut(task));
            }
            break;
            case R.id.iv_fbLogin: {
                trackEvent("click_member", "member_login_fb", "登入_fb登入");
                // Logs out of Facebook before each attempt so a new login runs rather than reusing
                // the current token.
                fbLoginManager.logOut();
                loginWithFacebook();
            }
            break;
            // Dismisses the screen exactly like the close button, logging the same action name
            // with a different label.
            case R.id.tv_browseOffline:
                trackEvent("click_member", "member_login_close", "登入_瀏覽看看");
                finish();
                break;
        }

    }

    /**
     * Setup order is layout, views and listeners, then the Facebook managers, then the Google
     * client; each must exist before a click that uses it can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //init and set
        bindViews();
        setClickListeners();

        // facebook
        fbLoginManager = LoginManager.getInstance();
        // One CallbackManager per activity instance, shared by every Facebook login started from
        // it.
        fbCallbackManager = CallbackManager.Factory.create();

        // google
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // Logs the screen view once per creation.
        trackEvent("show_screen", "Member login_page", "登入");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("LoginActivity_onDestroy");
        // Pairs with the registration in onStart; since unregistering only happens here, onStart
        // guards against a second registration.
        EventBus.getDefault().unregister(this);

        handler.removeCallbacksAndMessages(null); //當我們離開Activity時,讓handler執行緒也跟著結束
    }

    /**
     * Called by EventBus for each posted EventData while registered; only closeLoginActivity
     * closes the screen, other types are ignored.
     */
    public void onEvent(EventData eventData) {
        switch (eventData.getType()) {
            case closeLoginActivity://關閉activity
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("LoginActivity_onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, and onStart can run several
        // times before onDestroy, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
