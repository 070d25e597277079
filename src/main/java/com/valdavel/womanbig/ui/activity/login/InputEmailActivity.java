/*
 * Finishes registration for a user who signed in through a social account by collecting the user's
 * email address. onCreate builds the screen and reads the social profile fields from the launching
 * intent. Pressing submit validates the email, packs those fields and the email into a JSON
 * object, passes it through AesUtil.encrypt and posts it with the session's API token. The OkHttp
 * callback runs off the main thread, so every dialog and the success path are posted back with
 * runOnUiThread. On success it broadcasts a close event, stores the returned profile strings in
 * the session and shows a dialog whose OK button closes this screen.
 */
package com.valdavel.womanbig.ui.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.api.ApiRequests;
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

import org.json.JSONObject;

public class InputEmailActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Holds the runtime simple class name, used as the log tag in the success path.
	 */
	private String logTag = getClass().getSimpleName();

	//初始化所有自建元件
	private ImageView backButton = null;
	private EditText emailInput = null;
	private Button submitButton = null;
	private TextView titleText = null;

	/**
	 * Filled from intent extras in onCreate; each stays null when its extra is absent.
	 */
	private String userId = null;
	private String nickname = null;
	private String sex = null;
	private String birth = null;
	/**
	 * These empty defaults survive only when getIntent returns null; otherwise onCreate replaces
	 * each with its intent extra.
	 */
	private String sexSecret = "";
	private String birthdaySecret = "";
	private String socialType = "";

	/**
	 * Wraps action and label into a Bundle for the application's event logger; any exception is
	 * printed and swallowed, so an analytics failure never interrupts the screen.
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

	/**
	 * Must run after setContentView, or findViewById finds no views and the later listener and
	 * title steps fail.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		emailInput = (EditText) findViewById(R.id.et_email);
		submitButton = (Button) findViewById(R.id.btn_submit);
		titleText = (TextView) findViewById(R.id.tv_title);
	}

	private void onDialogConfirm(DialogInterface dialog, int which)	{
		finish();
		dialog.dismiss();
	}

	/**
	 * Passed to the success dialog so that pressing OK closes this activity.
	 */
	private DialogInterface.OnClickListener dialogListener = (dialog, which) -> onDialogConfirm(dialog, which);

	/**
	 * Runs on the UI thread because it shows a dialog; the network callback posts it there through
	 * runOnUiThread.
	 */
	private void onRegisterSuccess(String strProfile, String strProfileData, String strTvbsProfile) {

		//1. Broadcast to LoginActivity
		EventData eventData = new EventData(EventData.EventType.closeLoginActivity, null);
		EventBus.getDefault().post(eventData);

		//2. Save the user's login data
		UserSession.getInstance().onLoginSuccess(this,
									strProfile,strProfileData,strTvbsProfile);

		//3. Show success and close InputEmailActivity
		DialogUtil.showOkDialog(this, getString(R.string.register_success), dialogListener);

	}

	/**
	 * The URL is the two string resources joined together, and the form carries the fields
	 * api_token and social_register. The loading dialog shown here is dismissed at the start of
	 * both callback paths.
	 */
	private void sendSocialRegister(String token, String encryptedData) {

		DialogUtil.showLoadingDialog(this);

		//get api_url_sociallogin
		String api_url_sociallogin = getString(R.string.api_url_sociallogin);
		//get api_url_social_register
		String api_url_social_register = getString(R.string.api_url_social_register);
		//build url
		String strUrl = api_url_sociallogin + api_url_social_register;

		FormBody.Builder bodyForm = new FormBody.Builder();
		bodyForm.add("api_token", token);
		bodyForm.add("social_register", encryptedData);
		ApiRequests.postToUrl(strUrl, bodyForm.build(), new Callback() {

			private void showNetworkError() {
				DialogUtil.showDefaultOkDialog(InputEmailActivity.this, getString(R.string.db_null));
			}

			private void showServerMessage(String msg) {
				DialogUtil.showDefaultOkDialog(InputEmailActivity.this, msg);
			}

			private void showParseError() {
				DialogUtil.showDefaultOkDialog(InputEmailActivity.this, getString(R.string.db_null));
			}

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
					// Reads the whole body as text; an IO or JSON error from here on falls into
					// the catch below.
					String result = response.body().string();
					Log.e("sendApiSocialRegister2", result);
					JSONObject json = new JSONObject(result);
					// optString returns "" for a missing key, so a reply without "type" takes the
					// else branch and shows app_message, which may itself be empty.
					String type = json.optString("type");
					String msg = json.optString("app_message");

					// user profile data
					String strProfile = json.optString("profile");
					String strProfileData = json.optString("profileData");
					// user TVBS backend profile data
					String strTvbsProfile = json.optString("tvbsProfile");

					// Only the exact text "success" counts as registered.
					if (type.equals("success")) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Logger.log(logTag, "facebook註冊第二步成功!!!");

								// String strProfile, String strProfileData, String strTvbsProfile
								onRegisterSuccess(strProfile, strProfileData, strTvbsProfile);
							}
						});

					}
					else {
						runOnUiThread(() -> showServerMessage(msg));
					}
				} catch (Exception e) {
					DialogUtil.dismissProgressDialog();
					runOnUiThread(() -> showParseError());
					e.printStackTrace();
				}
			}
		});
	}

	private void setStyledTitle() {
		SpannableString spanString = new SpannableString(getString(R.string.social_register_title));
		// Bolds characters 8 to 11 and 13 to 16, since the end index is exclusive. The title
		// string must be at least 17 characters long, or setSpan throws IndexOutOfBoundsException.
		spanString.setSpan(new StyleSpan(Typeface.BOLD), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new StyleSpan(Typeface.BOLD), 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setText(spanString);
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

	    // Back closes the screen without sending anything; any other view id is ignored.
	    switch(v.getId()) {

            case R.id.btn_submit:
                // The empty check comes before the format check. Each failure shows its own dialog
                // and returns before tracking or sending.
                if (emailInput.getText().length() == 0) {
                    // input email is empty!
                    DialogUtil.showDefaultOkDialog(this, getString(R.string.email_input_email));
                    return;
                } else if (!SocialLinks.isValidEmail(emailInput.getText().toString())){
                    // input invalid email format!
					DialogUtil.showDefaultOkDialog(this, getString(R.string.email_unvalid));
					return;
                }

                //tracking email
                trackEvent("click_member", "member_email_finish", "註冊_填寫聯絡信箱頁_完成註冊按鈕");

                JSONObject jsonEncrypt = new JSONObject();
                try {
                    // String.valueOf turns a null userId into the text "null". The other fields go
                    // through putOpt, which leaves out a key whose value is null, as when the
                    // nickname extra was missing.
                    jsonEncrypt.putOpt("userID", String.valueOf(userId));
                    jsonEncrypt.putOpt("type", socialType);
                    // Validation above checks the untrimmed text, while the value sent is trimmed.
                    jsonEncrypt.putOpt("account", emailInput.getText().toString().trim());
                    jsonEncrypt.putOpt("nickname", nickname);
                    jsonEncrypt.putOpt("sex", sex);
                    jsonEncrypt.putOpt("sex_secret", sexSecret);
                    jsonEncrypt.putOpt("birthday_secret", birthdaySecret);
                    // When birthdaySecret is "1", birth is sent as an empty string instead of the
                    // stored date.
                    if (birthdaySecret.equals("1"))
                        jsonEncrypt.putOpt("birth", "");
                    else
                        jsonEncrypt.putOpt("birth", birth);
                    jsonEncrypt.putOpt("chk_privacy", "1");
                    jsonEncrypt.putOpt("platform", UserSession.getInstance().getPlatformName());
                    jsonEncrypt.putOpt("platformCode", UserSession.getInstance().getDeviceId());
                    // Marks this request as the second registration step.
                    jsonEncrypt.putOpt("step", "two");
                    System.out.println(jsonEncrypt.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even if building the JSON threw, so whichever fields were added before the
                // exception are what gets encrypted and sent.
                String encryptedData = AesUtil.encrypt(jsonEncrypt.toString());
                //send api_token to sociallogin Api
                sendSocialRegister(UserSession.getInstance().getApiToken(), encryptedData);
                break;

            case R.id.btn_back:
                finish();
                break;

            default:
                break;

        }

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must be set before initViews, and the listeners and styled
		// title need the views it finds.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_input_email);


		initViews();
		setListeners();
		setStyledTitle();

		// #Analytics: 註冊_填寫聯絡信箱頁
		trackEvent("show_screen", "Member email_page", "註冊_填寫聯絡信箱頁");

		//get intent data
		Intent intent = getIntent();
		// Each getStringExtra returns null for a missing key, so any field can be null after this
		// block.
		if (null != intent) {
			userId = intent.getStringExtra(GlobalState.idKey);
			socialType = intent.getStringExtra(GlobalState.socialTypeKey);
			nickname = intent.getStringExtra(GlobalState.nameKey);
			sex = intent.getStringExtra(GlobalState.sexKey);
			sexSecret = intent.getStringExtra(GlobalState.sexSecretKey);
			birthdaySecret = intent.getStringExtra(GlobalState.birthdaySecretKey);
			birth = intent.getStringExtra(GlobalState.birthdayKey);

			System.out.println("id : " + userId);
			System.out.println("name : " + nickname);
			System.out.println("sex : " + sex);
			System.out.println("sex_secret : " + sexSecret);
			System.out.println("birthday_secret : " + birthdaySecret);
			System.out.println("birthday : " + birth);
		}
	}
}
