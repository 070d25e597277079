/*
 * Lets the user sign in with an email and a passcode. onClick checks both fields, packs them with
 * the platform and device id into JSON, encrypts the JSON with AesUtil and passes it to
 * sendLoginRequest, which posts it as a form. The callback reads type from the JSON reply. Back on
 * the UI thread, it either shows the server message or passes the reply fields to onLoginResult.
 * onLoginResult stores them in UserSession, then after one second on uiHandler either runs the
 * post-login reloads and closes, or reopens the login page. A clickable span in the contact text
 * opens the ContactHelper that onCreate builds last.
 */
package com.valdavel.womanbig.ui.activity.login;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.api.ApiRequests;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.dialog.ContactHelper;
import com.valdavel.womanbig.dialog.DialogUtil;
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

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;

import org.json.JSONObject;

public class VerificationLetterActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private ImageView closeButton = null;
    private Button submitButton = null;
    private TextView contactTextView = null;
    private EditText emailInput = null;
    private EditText passcodeInput = null;
    private ContactHelper contactHelper = null;
    /**
     * Delayed post-login work is queued on this handler and cleared in onDestroy unless logged in.
     */
    private Handler uiHandler = new Handler();

    /**
     * Puts action and label in a Bundle and logs the event under eventType; any exception from the
     * logger is printed and swallowed, so the caller goes on.
     */
    private void trackEvent(String eventType, String action, String label) {
        try {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("action", action);
            eventBundle.putString("label", label);
            WomanBigApplication.getInstance().logEvent(eventType, eventBundle);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, since the ids are looked up in activity_verification_letter;
     * the click, contact and login code all read these fields.
     */
    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        submitButton = findViewById(R.id.btn_submit);
        contactTextView = findViewById(R.id.tv_contact_us);
        emailInput = findViewById(R.id.et_account);
        passcodeInput = findViewById(R.id.et_pass_code);
    }

    /**
     * Gets the reply's profile, profileData and tvbsProfile fields in that order, so the profile
     * field is stored as the user token. All three are saved first, even when empty. An empty
     * token shows the logout message; otherwise the cached push token is uploaded with "add" and
     * the login message is shown.
     */
    private void onLoginResult(String token, String profile, String tvbsProfile) {
        UserSession.getInstance().saveUserToken(token);
        UserSession.getInstance().saveProfileData(profile);
        UserSession.getInstance().saveTvbsProfile(tvbsProfile);

        if (TextUtils.isEmpty(token)) {
            ToastView.makeText(this, getString(R.string.logout_result), Toast.LENGTH_SHORT).show();
        } else {
            UserSession.getInstance().uploadPushToken(GlobalState.cacheStore.getPushToken(), "add");
            ToastView.makeText(this, getString(R.string.login_result), Toast.LENGTH_SHORT).show();
        }

        // After 1000 ms the runnable checks isLoggedIn again instead of the token passed in, so
        // the branch follows whatever UserSession reports at that moment.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserSession.getInstance().isLoggedIn()) {
                    // finish only schedules teardown, so the reloads and routing below still run
                    // in this runnable; since the user is logged in, onDestroy keeps this work.
                    finish();
                    FavoriteHelper.loadFavorites(VerificationLetterActivity.this);
                    FollowUtil.loadFollowList(VerificationLetterActivity.this);
                    CollectManager.INSTANCE.loadWishList(VerificationLetterActivity.this);
                    GlobalState.toggleLoginStatus();
                    de.greenrobot.event.EventBus.getDefault().post(new EventData(EventData.EventType.isLogin, true));

                    // Reopens GlobalState.currentBean only when the intro has been shown and a
                    // WomanBigActivity is current. Content type "1" opens its link as a web page
                    // with its category; any other type goes through ItemClickRouter.
                    if (GlobalState.hasShownIntro && WomanBigActivity.currentActivity != null && GlobalState.currentBean != null) {
                        if (TextUtils.equals("1", GlobalState.currentBean.getContentType())) {
                            UserSession.getInstance().openWebPage(WomanBigActivity.currentActivity, GlobalState.currentBean.getCategory(), GlobalState.currentBean.getLink(), true);
                        } else {
                            ItemClickRouter.onItemClick(WomanBigActivity.currentActivity, GlobalState.currentBean);
                        }
                    }

                    // If the article dialog was shown, ecDialogShown is set too, and a pending
                    // account binding is marked as syncing; the read count is cleared on every
                    // logged-in outcome.
                    if (ArticleDiversionManager.articleDialogShown) {
                        ArticleDiversionManager.ecDialogShown = true;
                    }

                    if (GlobalState.isBindingAccount) {
                        GlobalState.isSyncing = true;
                    }

                    ArticleDiversionManager.clearReadCount();
                } else {
                    // Reached when the session is still not logged in after the delay, for example
                    // when the reply held an empty token; the login page opens again and this
                    // screen closes.
                    UserSession.getInstance().openLoginPage(VerificationLetterActivity.this);
                    finish();
                }
            }
        }, 1000L);
    }

    /**
     * Shows a loading dialog and posts api_token and the encrypted login_info as a form to the URL
     * built from the domain_name and login_api strings. The callback moves every dialog and screen
     * update onto the UI thread with runOnUiThread.
     */
    private void sendLoginRequest(String apiToken, String loginInfo) {
        DialogUtil.showLoadingDialog(this);
        String requestUrl = getString(R.string.domain_name) + getString(R.string.login_api);

        FormBody.Builder requestBody = new FormBody.Builder();
        requestBody.add("api_token", apiToken);
        requestBody.add("login_info", loginInfo);

        ApiRequests.postToUrl(requestUrl, requestBody.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                // A transport failure such as no connection or a timeout closes the loading dialog
                // and shows the no_network message.
                DialogUtil.dismissProgressDialog();
                runOnUiThread(() -> showNetworkError());
                exception.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogUtil.dismissProgressDialog();

                try {
                    // string() reads the whole body once. A body that is not JSON throws and lands
                    // in the catch below. optString gives an empty string for any missing field,
                    // so a reply without type takes the error branch.
                    String responseBody = response.body().string();

                    JSONObject json = new JSONObject(responseBody);
                    String type = json.optString("type");
                    String appMessage = json.optString("app_message");
                    String profile = json.optString("profile");
                    String profileData = json.optString("profileData");
                    String tvbsProfile = json.optString("tvbsProfile");

                    // Only type "success" counts as a login; anything else shows app_message from
                    // the server, which may be empty.
                    if (type.equals("success")) {
                        runOnUiThread(() -> handleLoginSuccess(profile, profileData, tvbsProfile));
                    } else {
                        runOnUiThread(() -> showLoginError(appMessage));
                    }
                } catch (Exception exception) {
                    // A parse failure shows the same no_network message as a transport failure.
                    DialogUtil.dismissProgressDialog();
                    runOnUiThread(() -> showParseError());
                    exception.printStackTrace();
                }
            }

            private void showNetworkError() {
                DialogUtil.showDefaultOkDialog(VerificationLetterActivity.this, getString(R.string.no_network));
            }

            private void handleLoginSuccess(String profile, String profileData, String tvbsProfile) {
                // The closeLoginActivity event goes out on EventBus before the reply is stored by
                // onLoginResult.
                de.greenrobot.event.EventBus.getDefault().post(new EventData(EventData.EventType.closeLoginActivity, null));
                onLoginResult(profile, profileData, tvbsProfile);
            }

            private void showLoginError(String message) {
                DialogUtil.showDefaultOkDialog(VerificationLetterActivity.this, message);
            }

            private void showParseError() {
                DialogUtil.showDefaultOkDialog(VerificationLetterActivity.this, getString(R.string.no_network));
            }
        });
    }

    /**
     * The span covers characters 10 to 13 of member_latter_contract, because the end index 14 is
     * exclusive. Those characters get the primary text color and a click handler. If the string
     * gets shorter than 14 characters, setSpan throws.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setupContactLink() {
        SpannableString contactText = new SpannableString(getString(R.string.member_latter_contract));
        int linkColor = ContextCompat.getColor(this, R.color.textColorPrimary);
        contactText.setSpan(new ForegroundColorSpan(linkColor), 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contactText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                trackEvent("click_member", "member_verification_contact", "註冊_驗證信送出頁_聯絡我們");
                // contactHelper is created at the end of onCreate, after this span is set, so it
                // already exists by the time the user can tap the link.
                contactHelper.show();
            }
        }, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight hides the pressed-state color.
        contactTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contactTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        contactTextView.setText(contactText);
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks other than submit only handle the close icon, which finishes the screen; any
        // other id returns with no action.
        int viewId = view.getId();
        if (viewId != R.id.btn_submit) {
            if (viewId == R.id.iv_close) {
                finish();
            }
            return;
        }

        // Checks run in order and stop at the first failure: both empty, email empty, passcode
        // empty, then email format. For example, an empty email with a typed passcode shows only
        // account_cant_be_empty. Lengths are checked untrimmed, so a field of spaces passes here
        // and is trimmed below.
        if (emailInput.getText().length() == 0 && passcodeInput.getText().length() == 0) {
            DialogUtil.showDefaultOkDialog(this, getString(R.string.account_and_passcode_cant_be_empty));
        } else if (emailInput.getText().length() == 0) {
            DialogUtil.showDefaultOkDialog(this, getString(R.string.account_cant_be_empty));
        } else if (passcodeInput.getText().length() == 0) {
            DialogUtil.showDefaultOkDialog(this, getString(R.string.passcode_cant_be_empty));
        } else if (!SocialLinks.isValidEmail(emailInput.getText().toString())) {
            DialogUtil.showDefaultOkDialog(this, getString(R.string.please_enter_corrent_email));
        } else {
            trackEvent("click_member", "member_login_email_login", "註冊_驗證信送出頁_email登入");
            JSONObject loginData = new JSONObject();
            try {
                loginData.putOpt("account", emailInput.getText().toString().trim());
                loginData.putOpt("passcode", passcodeInput.getText().toString().trim());
                loginData.putOpt("platform", UserSession.getInstance().getPlatformName());
                loginData.putOpt("platformCode", UserSession.getInstance().getDeviceId());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // The whole JSON text is encrypted into one string and sent with the session's API
            // token.
            String encryptedData = AesUtil.encrypt(loginData.toString());
            sendLoginRequest(UserSession.getInstance().getApiToken(), encryptedData);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the views; contactHelper is created
        // last, after the contact span.
        setContentView(R.layout.activity_verification_letter);
        initViews();
        bindClickListeners();
        setupContactLink();
        trackEvent("show_screen", "Member verification_page", "註冊_驗證信送出");
        contactHelper = new ContactHelper(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 1000 ms runnable when not logged in so it cannot open the login page
        // after destroy; once logged in, the post-login work is kept and still runs.
        if (!UserSession.getInstance().isLoggedIn()) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }
}
