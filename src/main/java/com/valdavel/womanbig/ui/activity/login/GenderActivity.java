/*
 * Second registration step: collects sex, birthday, a birthday-secret flag and privacy consent,
 * then submits them for either a plain account or a social-login account. onCreate binds the
 * views, routes every widget's clicks to the one onClick handler, builds the clickable policy text
 * and reads the account details passed in the starting Intent. onClick keeps the flag strings in
 * step with the widgets. On the save button it validates them in order, builds a JSON payload,
 * encrypts it with AesUtil and posts it. The OkHttp callbacks run off the main thread and hop back
 * with runOnUiThread to navigate on success or show a dialog on failure.
 */
package com.valdavel.womanbig.ui.activity.login;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.api.ApiRequests;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.util.AesUtil;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.SocialLinks;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Serves as the click listener for every interactive widget itself, so all taps funnel through the
 * switch on view id in onClick.
 */
public class GenderActivity extends AppCompatActivity implements View.OnClickListener {

    private String logTag = getClass().getSimpleName();

    private ImageView backButton = null;
    private ImageView datePickerButton = null;
    private TextView birthdayTextView = null;
    private RadioButton maleRadio = null;
    private RadioButton femaleRadio = null;
    private RadioButton secretSexRadio = null;
    private CheckBox privacyCheckBox = null;
    private CheckBox birthdaySecretCheckBox = null;
    private TextView policyTextView = null;
    private Button nextButton = null;

    private AlertDialog datePickerDialog = null;

    /**
     * Picked date parts, with the month kept 1-based. Zero in any part means no date has been
     * reported yet, which both applyPickedDate and showDatePicker test for.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    /**
     * Flags are sent to the server as strings: "" means unset and "1" means set, while sex uses
     * "1" or "2". onClick keeps sex and sexSecret mutually exclusive.
     */
    private String sex = "";
    private String sexSecret = "";
    private String birthdaySecret = "";
    private String privacyAccepted = "";
    /**
     * Overwritten from the starting Intent in onCreate; getStringExtra yields null for an absent
     * key, so these can end up null despite the "" defaults.
     */
    private String loginType = "";
    private String registerType = "";
    private String account = "";
    private String passcode = "";
    private String confirmPassword = "";
    private String userId = "";
    private String email = "";
    private String nickname = "";

    /**
     * Filled from the social-register response and handed to UserSession in completeLogin.
     */
    private String profile = null;
    private String profileData = null;
    private String tvbsProfile = null;

    private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker datePicker, int yyyy, int mm, int dd) {
            selectedYear = yyyy;
            // DatePicker months run 0 to 11, so one is added: picking 5 March 2000 reports mm = 2
            // and stores selectedMonth = 3.
            selectedMonth = mm + 1;
            selectedDay = dd;
        }
    };

    /**
     * Attached to the registration-success dialog so that pressing OK also closes this screen.
     */
    private DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> dismissAndFinish(dialog, which);

    /**
     * Dismisses and drops any earlier date dialog so showDatePicker never leaves a previous one on
     * screen; an exception while dismissing is only printed.
     */
    private void dismissDatePicker() {
        try {
            if (datePickerDialog != null) {
                if (datePickerDialog.isShowing()) {
                    datePickerDialog.dismiss();
                }
                datePickerDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        backButton = findViewById(R.id.image_view_back);
        datePickerButton = findViewById(R.id.image_view_date_picker);
        birthdayTextView = findViewById(R.id.text_view_data);
        maleRadio = findViewById(R.id.radio_btn_male);
        femaleRadio = findViewById(R.id.radio_btn_female);
        secretSexRadio = findViewById(R.id.radio_btn_sex_secret);
        birthdaySecretCheckBox = findViewById(R.id.check_box_birthday_secret);
        privacyCheckBox = findViewById(R.id.check_box_privacy);
        policyTextView = findViewById(R.id.text_view_policy);
        nextButton = findViewById(R.id.button_save);
    }

    /**
     * Hands the social-login data gathered so far to the email-input screen, then finishes this
     * one so back navigation skips it. The birthday is passed as the displayed text, regardless of
     * the birthday-secret flag, which travels separately.
     */
    private void goToInputEmail(String loginType) {
        Intent intent = new Intent(GenderActivity.this, InputEmailActivity.class);
        intent.putExtra(GlobalState.idKey, userId);
        intent.putExtra(GlobalState.socialTypeKey, loginType);
        intent.putExtra(GlobalState.nameKey, nickname);
        intent.putExtra(GlobalState.sexKey, sex);
        intent.putExtra(GlobalState.sexSecretKey, sexSecret);
        intent.putExtra(GlobalState.birthdaySecretKey, birthdaySecret);
        intent.putExtra(GlobalState.birthdayKey, birthdayTextView.getText().toString().trim());
        ItemClickRouter.startActivitySafely(GenderActivity.this, intent);
        finish();
    }

    private void dismissAndFinish(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        finish();
    }

    /**
     * Writes the picked date into the birthday text as yyyy/MM/dd, so 2000, 3, 5 becomes
     * "2000/03/05". Nothing is written while any part is still zero, that is, before the date
     * listener has reported a date.
     */
    private void applyPickedDate(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (selectedYear == 0 || selectedMonth == 0 || selectedDay == 0) {
            return;
        }
        String dateInput = String.format("%s/%02d/%02d", selectedYear, selectedMonth, selectedDay);
        birthdayTextView.setText(dateInput);
        dialogInterface.dismiss();
    }

    /**
     * Finishes after launching the verification-letter screen so back does not return to this
     * filled form.
     */
    private void goToVerification() {
        Intent intent = new Intent(this, VerificationLetterActivity.class);
        ItemClickRouter.startActivitySafely(this, intent);
        finish();
    }

    /**
     * Posts the encrypted plain-account payload as the form fields api_token and register_info. A
     * loading dialog is shown first and dismissed on every callback path. A "type" of "success"
     * leads to the verification-letter screen; anything else shows the server's app_message.
     */
    private void sendRegisterRequest(String apiToken, String registerInfo) {
        DialogUtil.showLoadingDialog(this);
        String url = getString(R.string.url_service_base) + getString(R.string.url_open_api);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("api_token", apiToken);
        formBodyBuilder.add("register_info", registerInfo);
        // ApiRequests.postToUrl delivers these callbacks off the main thread, so each dialog or
        // navigation step is posted with runOnUiThread.
        ApiRequests.postToUrl(url, formBodyBuilder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogUtil.dismissProgressDialog();
                runOnUiThread(() -> showNetworkError());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogUtil.dismissProgressDialog();
                try {
                    String json = response.body().string();
                    Log.e("sendApiRegister2", json);
                    JSONObject jsonObject = new JSONObject(json);
                    // optString returns "" for a missing key, so the equals check below cannot
                    // throw when type is absent.
                    String type = jsonObject.optString("type");
                    String message = jsonObject.optString("app_message");

                    if (type.equals("success")) {
                        runOnUiThread(() -> onRegisterSuccess());
                    } else {
                        runOnUiThread(() -> showMessage(message));
                    }
                } catch (Exception e) {
                    DialogUtil.dismissProgressDialog();
                    runOnUiThread(() -> showParseError());
                    e.printStackTrace();
                }
            }

            private void showNetworkError() {
                DialogUtil.showDefaultOkDialog(GenderActivity.this, getString(R.string.error_network));
            }

            private void onRegisterSuccess() {
                Logger.log(logTag, "一般註冊第二步成功!!!");
                goToVerification();
            }

            private void showMessage(String message) {
                DialogUtil.showDefaultOkDialog(GenderActivity.this, message);
            }

            private void showParseError() {
                DialogUtil.showDefaultOkDialog(GenderActivity.this, getString(R.string.error_network));
            }

        });
    }

    /**
     * Same flow as sendRegisterRequest, but posts social_register to the social-register endpoint
     * and finishes through completeLogin instead of the verification screen.
     */
    private void sendSocialRegisterRequest(String apiToken, String socialRegisterInfo) {
        DialogUtil.showLoadingDialog(this);
        String url = getString(R.string.url_service_base) + getString(R.string.url_social_register);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("api_token", apiToken);
        formBodyBuilder.add("social_register", socialRegisterInfo);
        ApiRequests.postToUrl(url, formBodyBuilder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogUtil.dismissProgressDialog();
                runOnUiThread(() -> showNetworkError());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogUtil.dismissProgressDialog();
                try {
                    String json = response.body().string();
                    Log.e("sendApiSocialRegister2", json);

                    JSONObject jsonObject = new JSONObject(json);
                    String type = jsonObject.optString("type");
                    String message = jsonObject.optString("app_message");
                    // These fields are assigned before the success runnable is posted, so
                    // completeLogin reads the values from this response.
                    profile = jsonObject.optString("profile");
                    profileData = jsonObject.optString("profileData");
                    tvbsProfile = jsonObject.optString("tvbsProfile");

                    if (type.equals("success")) {
                        runOnUiThread(() -> onSocialRegisterSuccess());
                    } else {
                        runOnUiThread(() -> showMessage(message));
                    }
                } catch (Exception e) {
                    DialogUtil.dismissProgressDialog();
                    runOnUiThread(() -> showParseError());
                    e.printStackTrace();
                }
            }

            private void showNetworkError() {
                DialogUtil.showDefaultOkDialog(GenderActivity.this, getString(R.string.error_network));
            }

            private void onSocialRegisterSuccess() {
                Logger.log(logTag, "facebook註冊第二步成功!!!");
                completeLogin();
            }

            private void showMessage(String message) {
                DialogUtil.showDefaultOkDialog(GenderActivity.this, message);
            }

            private void showParseError() {
                DialogUtil.showDefaultOkDialog(GenderActivity.this, getString(R.string.error_network));
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setupPolicyLinks() {
        String termPrivacyPolicy = getString(R.string.register_clause);
        SpannableString spStr = new SpannableString(termPrivacyPolicy);
        //變色
        int color = ContextCompat.getColor(this, R.color.btn_radius_orange);
        ForegroundColorSpan orangeSpan1 = new ForegroundColorSpan(color);
        spStr.setSpan(orangeSpan1, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan orangeSpan2 = new ForegroundColorSpan(color);
        spStr.setSpan(orangeSpan2, 15, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //第一個單字點選事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String label = "註冊_服務條款";
                GenderActivity.this.trackEvent("my", "member_register_step2_policy", label);

                Intent intent = new Intent(GenderActivity.this, InfoWebView2Activity.class);
                intent.putExtra(GlobalState.pageTagKey, GlobalState.serviceTag);
                ItemClickRouter.startActivitySafely(GenderActivity.this, intent);
            }
        };
        spStr.setSpan(clickableSpan1, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //第二個單字點選事件
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String label = "註冊_隱私權政策";
                GenderActivity.this.trackEvent("my", "member_register_step2_privacy", label);

                Intent intent = new Intent(GenderActivity.this, InfoWebView2Activity.class);
                intent.putExtra(GlobalState.pageTagKey, GlobalState.privacyTag);
                ItemClickRouter.startActivitySafely(GenderActivity.this, intent);
            }
        };
        spStr.setSpan(clickableSpan2, 15, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //點選事件生效
        policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        //拿掉底色
        policyTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        policyTextView.setText(spStr);
    }

    /**
     * Registers this activity for every widget id handled in onClick; a widget left out here would
     * never update its flag.
     */
    private void setClickListeners() {
        backButton.setOnClickListener(this);
        birthdayTextView.setOnClickListener(this);
        datePickerButton.setOnClickListener(this);
        maleRadio.setOnClickListener(this);
        femaleRadio.setOnClickListener(this);
        secretSexRadio.setOnClickListener(this);
        birthdaySecretCheckBox.setOnClickListener(this);
        privacyCheckBox.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Builds a fresh non-cancelable dialog around the custom DatePicker layout on each call, so
     * only Confirm or Cancel closes it. Confirm goes through applyPickedDate; Cancel leaves the
     * birthday text as it was.
     */
    private void showDatePicker() {
        dismissDatePicker();
        AlertDialog.Builder builder = new AlertDialog.Builder(GenderActivity.this);
        builder.setPositiveButton(getString(R.string.text_confirm), (dialog, which) -> {
            applyPickedDate(dialog, which);
        });
        builder.setNegativeButton(getString(R.string.text_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        datePickerDialog = builder.create();
        View dialogView = View.inflate(GenderActivity.this, R.layout.custom_date_picker, null);
        DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 0);
        // Caps the picker at the current moment so no future day can be chosen here.
        datePicker.setMaxDate(calendar.getTimeInMillis());
        // Reopens on the last reported date, converting the month back to 0-based; otherwise it
        // starts at 1 January 1983. The listener is attached through init, so it fires only once
        // the user changes the date.
        if (selectedYear != 0 && selectedMonth != 0 && selectedDay != 0) {
            datePicker.init(selectedYear, selectedMonth - 1, selectedDay, dateChangedListener);
        } else {
            datePicker.init(1983, 1 - 1, 1, dateChangedListener);
        }
        datePickerDialog.setTitle(getString(R.string.gender_text_selectBirthday));
        datePickerDialog.setView(dialogView);
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    /**
     * Posts the close-login event, records the login in UserSession with the profile fields from
     * the social response, then shows a success dialog whose OK finishes this activity via
     * dialogClickListener.
     */
    private void completeLogin() {
        EventBus.getDefault().post(new EventData(EventData.EventType.closeLoginActivity, null));
        UserSession.getInstance().onLoginSuccess(GenderActivity.this, profile, profileData, tvbsProfile);
        DialogUtil.showOkDialog(GenderActivity.this, getString(R.string.register_success), dialogClickListener);
    }

    /**
     * Sends action and label under the given category to the app's analytics. Any exception is
     * caught and printed, so a tracking failure never reaches the caller.
     */
    private void trackEvent(String category, String action, String label) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putString("label", label);
            WomanBigApplication.getInstance().logEvent(category, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        String label = "";
        switch (view.getId()) {
            case R.id.image_view_back:
                finish();
                break;
            case R.id.image_view_date_picker:
            case R.id.text_view_data:
                showDatePicker();
                break;
            // Male and female set sex to "1" or "2" and clear sexSecret. The secret option does
            // the reverse, so at most one of the two is non-empty.
            case R.id.radio_btn_male:
                sex = "1";
                sexSecret = "";
                break;
            case R.id.radio_btn_female:
                sex = "2";
                sexSecret = "";
                break;
            case R.id.radio_btn_sex_secret:
                sexSecret = "1";
                sex = "";
                break;
            // The click has already toggled the box when this runs, so isChecked reflects the new
            // state.
            case R.id.check_box_birthday_secret:
                if (birthdaySecretCheckBox.isChecked()) {
                    birthdaySecret = "1";
                } else {
                    birthdaySecret = "";
                }
                break;
            case R.id.check_box_privacy:
                if (privacyCheckBox.isChecked()) {
                    privacyAccepted = "1";
                } else {
                    privacyAccepted = "";
                }
                break;
            // Checks run in a fixed order and stop at the first failure with a dialog: sex chosen,
            // birthday present, birthday not after today, then privacy accepted. The date check is
            // skipped when the birthday is secret, yet a birthday is still required.
            case R.id.button_save:
                if (sex.equals("") && sexSecret.equals("")) {
                    String errorMessage = getString(R.string.err_verify_sex);
                    DialogUtil.showDefaultOkDialog(GenderActivity.this, errorMessage);
                    return;
                }
                if (birthdayTextView.getText().length() == 0) {
                    String errorMessage = getString(R.string.err_verify_birth);
                    DialogUtil.showDefaultOkDialog(GenderActivity.this, errorMessage);
                    return;
                }
                if (!birthdaySecret.equals("1")) {
                    boolean isAfter = SocialLinks.isDateAfterToday(birthdayTextView.getText().toString().trim());
                    if (isAfter) {
                        String errorMessage = getString(R.string.err_sec_verify_birth);
                        DialogUtil.showDefaultOkDialog(GenderActivity.this, errorMessage);
                        return;
                    }
                }
                if (privacyAccepted.equals("")) {
                    String errorMessage = getString(R.string.err_verify_privacy);
                    DialogUtil.showDefaultOkDialog(GenderActivity.this, errorMessage);
                    return;
                }
                label = "註冊_填寫性別生日頁_下一步按鈕";
                // Analytics for this button are logged only once every check has passed.
                trackEvent("click_member", "member_register_step2_next", label);
                JSONObject jObject = new JSONObject();
                // A loginType of "1" takes the plain-account path; null or any other value takes
                // the social path. In both payloads birth is sent as "" when birthday_secret is
                // "1".
                if ("1".equals(loginType)) {
                    try {
                        jObject.putOpt("account", account);
                        jObject.putOpt("passcode", passcode);
                        jObject.putOpt("confirmPassword", confirmPassword);
                        jObject.putOpt("sex", sex);
                        jObject.putOpt("sex_secret", sexSecret);
                        jObject.putOpt("birthday_secret", birthdaySecret);
                        if (birthdaySecret.equals("1")) {
                            jObject.putOpt("birth", "");
                        } else {
                            jObject.putOpt("birth", birthdayTextView.getText().toString().trim());
                        }
                        jObject.putOpt("chk_privacy", privacyAccepted);
                        jObject.putOpt("platform", UserSession.getInstance().getPlatformName());
                        jObject.putOpt("platformCode", UserSession.getInstance().getDeviceId());
                        jObject.putOpt("step", "two");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The whole JSON object is encrypted by AesUtil into a single string before
                    // posting.
                    String registerInfo = AesUtil.encrypt(jObject.toString());
                    sendRegisterRequest(UserSession.getInstance().getApiToken(), registerInfo);
                } else {
                    // Without an email, the social flow first goes to InputEmailActivity with
                    // registerType as the social type, and nothing is sent from here.
                    if (TextUtils.isEmpty(email)) {
                        Logger.log(logTag, "email為空值");
                        goToInputEmail(registerType);
                    } else {
                        try {
                            jObject.putOpt("userID", String.valueOf(userId));
                            jObject.putOpt("type", registerType);
                            jObject.putOpt("account", email);
                            jObject.putOpt("nickname", nickname);
                            jObject.putOpt("sex", sex);
                            jObject.putOpt("sex_secret", sexSecret);
                            jObject.putOpt("birthday_secret", birthdaySecret);
                            if (birthdaySecret.equals("1")) {
                                jObject.putOpt("birth", "");
                            } else {
                                jObject.putOpt("birth", birthdayTextView.getText().toString().trim());
                            }
                            jObject.putOpt("chk_privacy", privacyAccepted);
                            jObject.putOpt("platform", UserSession.getInstance().getPlatformName());
                            jObject.putOpt("platformCode", UserSession.getInstance().getDeviceId());
                            jObject.putOpt("step", "two");
                            System.out.println(jObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String encryptInfo = AesUtil.encrypt(jObject.toString());
                        sendSocialRegisterRequest(UserSession.getInstance().getApiToken(), encryptInfo);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before the listeners and the policy text are set up, since those
        // methods use the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        bindViews();
        setClickListeners();
        setupPolicyLinks();

        String label = "註冊_填寫性別生日頁";
        trackEvent("show_screen", "Member register_step2_page", label);

        Intent intent = getIntent();
        // Missing extras arrive as null; the later checks use "1".equals and TextUtils.isEmpty,
        // and both accept null.
        if (intent != null) {
            registerType = intent.getStringExtra(GlobalState.socialTypeKey);
            loginType = intent.getStringExtra(GlobalState.loginTypeKey);
            account = intent.getStringExtra(GlobalState.accountKey);
            passcode = intent.getStringExtra(GlobalState.passKey);
            confirmPassword = intent.getStringExtra(GlobalState.passCheckKey);
            userId = intent.getStringExtra(GlobalState.idKey);
            email = intent.getStringExtra(GlobalState.emailKey);
            nickname = intent.getStringExtra(GlobalState.nameKey);
            System.out.println("loginType : " + loginType);
            System.out.println("account : " + account);
            System.out.println("id : " + userId);
            System.out.println("email : " + email);
            System.out.println("name : " + nickname);
        }
        // onClick updates privacyAccepted only when the box is clicked, so it is seeded here from
        // the box's initial checked state.
        if (privacyCheckBox.isChecked()) {
            privacyAccepted = "1";
        } else {
            privacyAccepted = "";
        }
    }
}
