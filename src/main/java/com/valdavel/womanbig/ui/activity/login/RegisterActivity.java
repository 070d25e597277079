/*
 * Runs the first registration step, by email and password or through Facebook or Google sign-in,
 * then moves the user on to the gender page. Clicks reach onClick, which sets registerType (1
 * email, 2 Facebook, 3 Google) before starting a flow. The email path checks the three inputs. The
 * social paths store id, email and name in shared fields once the provider answers through
 * onActivityResult. Each path builds a JSON object with step "one", encrypts it with AesUtil and
 * posts it, with the session's API token, to a register endpoint. On success goToGenderPage reads
 * registerType and the shared fields to build the next screen's extras, so they must be set first.
 * A social account that already exists is logged in directly instead.
 */
package com.valdavel.womanbig.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.util.AesUtil;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.SocialLinks;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener, so every view wired in setClickListeners lands in the one
 * onClick switch keyed on view id.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in the constructor to the simple class name and used as the tag for Logger and Log
     * output.
     */
    private String logTag;


    private ImageView backButton = null;
    private ImageView googleLoginButton = null;
    private ImageView facebookLoginButton = null;

    //UI Object
    private EditText emailInput = null;
    private EditText passwordInput = null;
    private EditText confirmPasswordInput = null;

    private CheckBox newsCheckBox = null;

    private Button registerButton = null;
    private TextView termsText = null;
    private TextView closeButton = null;

    //Facebook Login
    private LoginManager facebookLoginManager = null;
    private CallbackManager callbackManager = null;


    /**
     * Identity from the latest Facebook or Google profile, sent on by goToGenderPage when
     * registerType is not "1". userId starts null, and String.valueOf turns null into the text
     * "null".
     */
    private String userId;
    private String email = "";
    private String displayName = "";
    /**
     * Chosen in onClick before a flow starts: "1" email, "2" Facebook, "3" Google. It starts at
     * "1", so goToGenderPage uses the email extras unless a social button was pressed.
     */
    private String registerType = "1";


    //google
    private GoogleSignInClient googleSignInClient;
    /**
     * Provider label written to the JSON "type" field and passed to the gender page as the social
     * type. It stays empty until a social profile arrives.
     */
    private String loginType = "";

    /**
     * onActivityResult matches this code to pick the Google branch. Every other request code is
     * passed to the Facebook callback manager.
     */
    private int googleSignInRequestCode = 10000;

    public RegisterActivity() {
        logTag = this.getClass().getSimpleName();
    }


    /**
     * Packs action and label into a Bundle and logs it through the application. Any exception is
     * printed and swallowed, so an analytics failure never stops the click that called it.
     */
    private void trackEvent(String eventName, String action, String label) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putString("label", label);
            WomanBigApplication.getInstance().logEvent(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //隱藏鍵盤
    private void hideKeyboard() {
        // Uses the decor view's window token so the keyboard hides whichever input has focus. The
        // null check covers a missing input service.
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null)
        {
            inputMethodManager.hideSoftInputFromWindow(RegisterActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        }

    }

    /**
     * All Facebook APP
     */
    private void loginWithFacebook() {

        // NATIVE_WITH_FALLBACK tries the installed Facebook app first and falls back to web login
        // when it is absent.
        facebookLoginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);

        List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("public_profile");
        permissionNeeds.add("email");
        permissionNeeds.add("user_friends");

        // The login result comes back through onActivityResult, which hands it to callbackManager,
        // and that fires the callback registered below.
        facebookLoginManager.logInWithReadPermissions(this, permissionNeeds);

        facebookLoginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Asks the Graph API for the signed-in user's own profile with the new access
                // token. The parameters set after this limit it to id, name and email.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {

                                    // Only an HTTP 200 reply fills the shared fields and
                                    // continues. Any other code ends the flow silently, while an
                                    // exception shows the connection-error dialog on the UI
                                    // thread.
                                    if (response.getConnection().getResponseCode() == 200) {

                                        userId = object.optString("id");
                                        email = object.optString("email");
                                        displayName = object.optString("name");

                                        System.out.println("object : " + object.toString());
                                        Log.e("Facebook id:", String.valueOf(userId));
                                        Log.e("Facebook email:", email);
                                        Log.e("Facebook name:", displayName);


                                        // loginType is set here so goToGenderPage later forwards
                                        // the same label that the server received.
                                        loginType = "singinWithFacebook";
                                        JSONObject infoObject = new JSONObject();
                                        infoObject.putOpt("userID", String.valueOf(userId));
                                        infoObject.putOpt("type", loginType);
                                        infoObject.putOpt("account", email);
                                        infoObject.putOpt("step", "one");
                                        String infoLog = infoObject.toString();
                                        System.out.println(infoLog);

                                        // The encrypted JSON goes to registerWithSocial, which
                                        // shows the loading dialog and handles the reply.
                                        String encryptedLog = AesUtil.encrypt(infoLog);
                                        String apiToken = UserSession.getInstance().getApiToken();
                                        registerWithSocial(apiToken, encryptedLog);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    runOnUiThread(() -> DialogUtil.showDefaultOkDialog(RegisterActivity.this, getString(R.string.server_connect_error)));
                                }
                            }
                        });

                // The request is only sent after its fields are set; executeAsync runs it off the
                // calling thread and invokes onCompleted when it finishes.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id, name, email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancel and error are only logged; no dialog is shown and registerType stays "2".
                Log.e("Facebook onCancel", "");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("Facebook onError:", error.toString());
            }
        });
    }

    /**
     * Bind the layout's views
     */
    private void bindViews() {
        // Must run after setContentView in onCreate. Every later method uses these fields, and
        // findViewById returns null before a layout is set.
        backButton = findViewById(R.id.back_button);
        facebookLoginButton = findViewById(R.id.login_facebook_button);
        googleLoginButton = findViewById(R.id.login_google_button);
        emailInput = findViewById(R.id.email_input);
        passwordInput = findViewById(R.id.password_input);
        confirmPasswordInput = findViewById(R.id.confirm_password_input);
        newsCheckBox = findViewById(R.id.news_check_box);
        registerButton = findViewById(R.id.register_button);
        termsText = findViewById(R.id.terms_text);
        closeButton = findViewById(R.id.close_button);
    }

    /**
     * Google Sign-In
     */
    private void startGoogleSignIn() {
        // The chosen account comes back in onActivityResult under googleSignInRequestCode.
        startActivityForResult(googleSignInClient.getSignInIntent(), googleSignInRequestCode);
    }

    /**
     * 登出完成後重新登入Google
     */
    private void restartGoogleSignIn(Task<Void> task) {
        // The task is ignored. addOnCompleteListener fires on both success and failure, so sign-in
        // restarts either way.
        startGoogleSignIn();
    }

    /**
     * 轉到性別生日單元
     */
    private void goToGenderPage() {

        // With registerType "1", the trimmed typed email and passwords go as extras. Otherwise the
        // stored social data goes: with "2" the extras are loginType "2", social type
        // "singinWithFacebook", plus the id, email and name from the Graph reply.
        Intent genderIntent = new Intent(this, GenderActivity.class);
        if (registerType.equals("1")) {
            genderIntent.putExtra(GlobalState.loginTypeKey, registerType);
            genderIntent.putExtra(GlobalState.accountKey, emailInput.getText().toString().trim());
            genderIntent.putExtra(GlobalState.passKey, passwordInput.getText().toString().trim());
            genderIntent.putExtra(GlobalState.passCheckKey, confirmPasswordInput.getText().toString().trim());
        } else {
            genderIntent.putExtra(GlobalState.loginTypeKey, registerType);
            genderIntent.putExtra(GlobalState.socialTypeKey, loginType);
            genderIntent.putExtra(GlobalState.idKey, String.valueOf(userId));
            genderIntent.putExtra(GlobalState.emailKey, email);
            genderIntent.putExtra(GlobalState.nameKey, displayName);
        }

        ItemClickRouter.startActivitySafely(this, genderIntent);
        // finish removes this screen, so going back from the gender page does not return here.
        finish();

    }

    /**
     * Email Register
     */
    private void registerWithEmail(String apiToken, String registerInfo) {

        // Both the failure and response callbacks dismiss this dialog.
        DialogUtil.showLoadingDialog(this);

        String path = getString(R.string.url_tvbs_member_center_start_api);
        String subPath = getString(R.string.url_tvbs_register_api);
        // The endpoint is the shared base path resource joined to the register sub-path resource.
        String url = path + subPath;

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("api_token", apiToken);
        formBuilder.add("register_info", registerInfo);
        // OkHttp runs these callbacks on a background thread, so every dialog and the page change
        // are posted with runOnUiThread.
        ApiRequests.postToUrl(url, formBuilder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                DialogUtil.dismissProgressDialog();

                runOnUiThread(() -> showErrorDialog());

                e.printStackTrace();

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                DialogUtil.dismissProgressDialog();

                try {
                    // The body is read once. A null body or non-JSON text throws into the catch
                    // below, which shows the connection-error dialog.
                    String responseBody = response.body().string();
                    Log.e("sendApiRegister", responseBody);

                    JSONObject resultObject = new JSONObject(responseBody);

                    String resultType = resultObject.optString("type");
                    final String resultMessage = resultObject.optString("app_message");

                    // Only a "type" of "success" moves on. Any other value, including a missing
                    // key that optString turns into "", shows the server's app_message, which can
                    // itself be empty.
                    if (resultType.equals("success")) {
                        runOnUiThread(() -> onFirstStepSuccess());
                    } else {
                        runOnUiThread(() -> showServerMessage(resultMessage));
                    }

                } catch (Exception e) {

                    DialogUtil.dismissProgressDialog();
                    runOnUiThread(() -> showRequestError());
                    e.printStackTrace();

                }

            }

            private void showErrorDialog() {
                DialogUtil.showDefaultOkDialog(RegisterActivity.this, getString(R.string.server_connect_error));
            }

            // Runs on the UI thread via runOnUiThread, where goToGenderPage starts the next
            // activity and finishes this one.
            private void onFirstStepSuccess() {
                Logger.log(logTag, "一般註冊第一步成功!!!");
                goToGenderPage();
            }

            private void showServerMessage(String serverMessage) {
                DialogUtil.showDefaultOkDialog(RegisterActivity.this, serverMessage);
            }

            private void showRequestError() {
                DialogUtil.showDefaultOkDialog(RegisterActivity.this, getString(R.string.server_connect_error));
            }
        });
    }

    /**
     * Social Register
     */
    private void registerWithSocial(String apiToken, String socialRegisterInfo) {


        // Shared by Facebook and Google. The loading dialog is dismissed in both callbacks below.
        DialogUtil.showLoadingDialog(this);

        String path = getString(R.string.url_tvbs_member_center_start_api);
        // Same base path as email registration, but the social sub-path; the payload is sent under
        // "social_register".
        String subPath = getString(R.string.url_tvbs_social_register_api);
        String url = path + subPath;

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("api_token", apiToken);
        formBuilder.add("social_register", socialRegisterInfo);

        ApiRequests.postToUrl(url, formBuilder.build(), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                DialogUtil.dismissProgressDialog();

                runOnUiThread(() -> showErrorDialog());

                e.printStackTrace();

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                DialogUtil.dismissProgressDialog();

                try {
                    String responseBody = response.body().string();
                    Log.e("sendApiSocialRegister", responseBody);

                    JSONObject resultObject = new JSONObject(responseBody);

                    String resultType = resultObject.optString("type");
                    final String resultMessage = resultObject.optString("app_message");

                    // The reply type picks one of three outcomes: "account_register" continues to
                    // the gender page, "account_exist" logs the user straight in, and anything
                    // else shows app_message.
                    if (resultType.equals("account_register")) {

                        runOnUiThread(() -> onFirstStepSuccess());

                    } else if (resultType.equals("account_exist")) {

                        Logger.log(logTag, "帳號已註冊過!!");

                        /**
                         *  1. 關閉登入頁面
                         *  2. 登入就是要呼叫 onLoginSuccess();
                         *  3. 登入完成後要結束目前Activity
                         */

                        final String tvbsPersonProfile = resultObject.optString("profile");
                        String tvbsProfile = resultObject.optString("profileData");
                        String firebaseProfile = resultObject.optString("tvbsProfile");

                        // Posts the closeLoginActivity event, the same one the close button sends.
                        // It then passes the response's profile strings to the session's login
                        // handler and finishes this screen, as the numbered note above lays out.
                        de.greenrobot.event.EventBus.getDefault().post(new EventData(EventData.EventType.closeLoginActivity, null));
                        UserSession.getInstance().onLoginSuccess(RegisterActivity.this, tvbsPersonProfile, tvbsProfile, firebaseProfile);
                        finish();

                    } else {
                        runOnUiThread(() -> showServerMessage(resultMessage));
                    }

                } catch (Exception e) {

                    DialogUtil.dismissProgressDialog();
                    runOnUiThread(() -> showRequestError());
                    e.printStackTrace();

                }

            }

            // The failure and parse-error helpers show the same connection-error text. Only the
            // log line in onFirstStepSuccess differs from the email callback.
            private void showErrorDialog() {
                DialogUtil.showDefaultOkDialog(RegisterActivity.this, getString(R.string.server_connect_error));
            }

            private void onFirstStepSuccess() {
                Logger.log(logTag, "facebook註冊第一步成功!!!");
                goToGenderPage();
            }

            private void showServerMessage(String serverMessage) {
                DialogUtil.showDefaultOkDialog(RegisterActivity.this, serverMessage);
            }

            private void showRequestError() {
                DialogUtil.showDefaultOkDialog(RegisterActivity.this, getString(R.string.server_connect_error));
            }
        });
    }

    /**
     * 設定Terms文字中有需要粗體部分
     */
    private void applyBoldSpans() {
        // Bold covers end-exclusive ranges. Span 8 to 12 styles characters 8 through 11, and span
        // 13 to 17 styles 13 through 16, so character 12 stays plain. The indices only hit the
        // right words while the register_terms string keeps its current length and layout.
        SpannableString registerTermsText = new SpannableString(getString(R.string.register_terms));

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the bold span.
        registerTermsText.setSpan(new StyleSpan(Typeface.BOLD), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        registerTermsText.setSpan(new StyleSpan(Typeface.BOLD), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsText.setText(registerTermsText);

    }

    /**
     * 設定各按鈕ClickListener
     */
    private void setClickListeners() {
        // termsText gets no listener, so only these six views reach onClick.
        backButton.setOnClickListener(this);
        facebookLoginButton.setOnClickListener(this);
        googleLoginButton.setOnClickListener(this);
        newsCheckBox.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so fragments and other registered handlers also see the result.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == googleSignInRequestCode) {
            try {
                // getResult(ApiException.class) throws when sign-in failed or was cancelled. The
                // catch below only logs it, so the flow stops without a dialog.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                GoogleSignInAccount account = task.getResult(ApiException.class);

                if (account != null) {

                    userId = account.getId();
                    displayName = account.getDisplayName();

                    // 登入資訊
                    email = account.getEmail();

                    Log.e(logTag, "google id:" + userId);
                    Log.e(logTag, "google name:" + displayName);
                    Log.e(logTag, "google email:" + email);

                    // Builds the same four-key payload as the Facebook path, with the Google label
                    // as "type".
                    loginType = "singinWithGoogle";
                    JSONObject infoObject = new JSONObject();
                    infoObject.putOpt("userID", String.valueOf(userId));
                    infoObject.putOpt("type", loginType);
                    infoObject.putOpt("account", email);
                    infoObject.putOpt("step", "one");


                    String encryptedLog = AesUtil.encrypt(infoObject.toString());
                    String apiToken = UserSession.getInstance().getApiToken();
                    registerWithSocial(apiToken, encryptedLog);
                }
            } catch (Exception e) {
                Log.e(logTag, e.getMessage());
            }
        }
        // facebook 登入
        else {
            // Any request code other than Google's is handed to the Facebook callback manager,
            // which completes the login started in loginWithFacebook.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;

            case R.id.login_google_button:
                trackEvent("click_member", "member_register_step1_google_login", "註冊_google登入");
                // registerType is set before sign-in so goToGenderPage chooses the social extras.
                // Signing out first means getSignInIntent starts without the previously signed-in
                // account.
                registerType = "3";
                googleSignInClient.signOut()
                        .addOnCompleteListener(this, task -> restartGoogleSignIn(task));
                break;

            case R.id.login_facebook_button:
                trackEvent("click_member", "member_register_step1_fb_login", "註冊_fb登入");
                registerType = "2";
                // logOut clears any current Facebook session before a fresh login is requested.
                facebookLoginManager.logOut();
                loginWithFacebook();
                break;

            case R.id.news_check_box:
                // The checkbox state is only printed here. It is read again when the register
                // button builds its JSON.
                boolean isCheckBox = newsCheckBox.isChecked();
                System.out.println("是否打勾 : " + isCheckBox);
                break;


            //點選關閉按鈕
            case R.id.close_button:
                trackEvent("click_member", "member_register_step1_close", "註冊_瀏覽看看");
                // Posts the same close event that the existing-account path sends, then ends this
                // screen.
                de.greenrobot.event.EventBus.getDefault().post(new EventData(EventData.EventType.closeLoginActivity, null));
                finish();
                break;

            case R.id.register_button:
                registerType = "1";
                //進行輸入防呆

                //全空狀況
                if (emailInput.getText().length() == 0 && passwordInput.getText().length() == 0 && confirmPasswordInput.getText().length() == 0) {
                    DialogUtil.showDefaultOkDialog(this, getString(R.string.email_pwd_pwcheck_is_empty));
                    return;

                } else if (emailInput.getText().length() != 0 && passwordInput.getText().length() == 0 && confirmPasswordInput.getText().length() == 0) {
                    DialogUtil.showDefaultOkDialog(this, getString(R.string.email_filled_pwd_pwcheck_is_empty));
                    return;
                } else if (emailInput.getText().length() == 0 && passwordInput.getText().length() != 0 && confirmPasswordInput.getText().length() == 0) {
                    DialogUtil.showDefaultOkDialog(this, getString(R.string.email_pwcheck_is_empty));
                    return;
                } else if (emailInput.getText().length() == 0 && passwordInput.getText().length() == 0 && confirmPasswordInput.getText().length() != 0) {
                    DialogUtil.showDefaultOkDialog(this, getString(R.string.email_pwd_is_empty));
                    return;
                }
                //單一為空的狀況
                else if (emailInput.getText().length() == 0) {
                    DialogUtil.showDefaultOkDialog(this, getString(R.string.email_is_empty));
                    return;
                } else if (passwordInput.getText().length() == 0) {
                    DialogUtil.showDefaultOkDialog(this, getString(R.string.pwd_is_empty));
                    return;
                } else if (confirmPasswordInput.getText().length() == 0) {
                    DialogUtil.showDefaultOkDialog(this, getString(R.string.pwcheck_is_empty));
                    return;
                }

                //驗證email
                else if (!SocialLinks.isValidEmail(emailInput.getText().toString())) {
                    DialogUtil.showDefaultOkDialog(this, getString(R.string.email_is_wrong));
                    return;
                }
                //驗證密碼
                else if (!SocialLinks.isValidPassword(passwordInput.getText().toString())) {
                    DialogUtil.showDefaultOkDialog(this, getString(R.string.pwd_is_wrong));
                    return;
                }
                //判斷密碼與再次密碼是否相符
                else if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                    DialogUtil.showDefaultOkDialog(this, getString(R.string.pwd_is_unmatch));
                    return;
                }

                trackEvent("click_member", "member_register_step1_email_register", "註冊_email註冊");

                hideKeyboard();

                JSONObject infoObject = new JSONObject();
                try {
                    //資料交付給json
                    infoObject.putOpt("account", emailInput.getText().toString().trim());
                    infoObject.putOpt("passcode", passwordInput.getText().toString().trim());
                    infoObject.putOpt("confirmPassword", confirmPasswordInput.getText().toString().trim());
                    // putOpt skips a null value, so the "news" key is present, as "1", only when
                    // the box is checked.
                    infoObject.putOpt("news", newsCheckBox.isChecked() ? "1" : null);
                    infoObject.putOpt("step", "one");

                } catch (Exception e) {
                    // If a put throws, the object is still encrypted and sent with whatever keys
                    // were already added.
                    e.printStackTrace();
                }

                // Encrypts the whole JSON text, which includes both passwords, before
                // registerWithEmail posts it with the session token.
                String encryptedLog = AesUtil.encrypt(infoObject.toString());
                String apiToken = UserSession.getInstance().getApiToken();
                registerWithEmail(apiToken, encryptedLog);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, and the bound views before setClickListeners
        // and applyBoldSpans.
        setContentView(R.layout.activity_register);

        bindViews();

        setClickListeners();

        // Both managers are created here, before any click can reach loginWithFacebook or any
        // result reaches onActivityResult, since both use them.
        facebookLoginManager = LoginManager.getInstance();
        callbackManager = CallbackManager.Factory.create();

        applyBoldSpans();

        trackEvent("show_screen", "Member register_step1_page", "註冊");

        // requestEmail makes the returned account carry an email. Without it, account.getEmail
        // would come back null in onActivityResult.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder
                (GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

    }
}
