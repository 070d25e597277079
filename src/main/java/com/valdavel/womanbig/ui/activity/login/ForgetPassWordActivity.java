/*
 * Lets a user request a password-reset letter by email. onCreate binds the views and then attaches
 * listeners. On submit, the entered text is checked for emptiness and email format, then the
 * session API token and the AES-encrypted account are posted as a form to the forget-password
 * endpoint. The reply's JSON "type" decides between a success dialog, whose button closes the
 * screen, and a dialog showing the server's message.
 */
package com.valdavel.womanbig.ui.activity.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.api.ApiRequests;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.util.AesUtil;
import com.valdavel.womanbig.util.SocialLinks;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

public class ForgetPassWordActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton = null;
    private EditText phoneInput = null;
    private Button submitButton = null;

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        phoneInput = (EditText) findViewById(R.id.editTextPhone);
        submitButton = (Button) findViewById(R.id.button_submit);
    }

    /**
     * The loading dialog opens before the request, and every callback path dismisses it. The URL
     * is the WebAPI_PATH string followed by the Forget_PWD_WebApi string.
     */
    private void sendCertificationLetter(String apiToken, String account) {
        DialogUtil.showLoadingDialog(ForgetPassWordActivity.this);
        String forgetPassURL = getString(R.string.WebAPI_PATH) + getString(R.string.Forget_PWD_WebApi);

        FormBody.Builder body = new FormBody.Builder();

        body.add("api_token", apiToken);
        body.add("account", AesUtil.encrypt(account));

        // OkHttp delivers these callbacks off the main thread, so every dialog is shown through
        // runOnUiThread.
        ApiRequests.postToUrl(forgetPassURL, body.build(), new Callback() {
            private void showNetworkError() {
                DialogUtil.showDefaultOkDialog(ForgetPassWordActivity.this, getString(R.string.error_network));
            }

            private void showSuccessDialog(){
                DialogUtil.showTitledOkDialog(ForgetPassWordActivity.this, getString(R.string.data_send_success_title), getString(R.string.data_send_success_message), dialogClickListener);
            }

            private void showServerMessage(String s){
                DialogUtil.showDefaultOkDialog(ForgetPassWordActivity.this, s);
            }

            private void showParseError() {
                DialogUtil.showDefaultOkDialog(ForgetPassWordActivity.this, getString(R.string.error_network));
            }

            @Override
            public void onFailure(Call call, IOException e) {
                DialogUtil.dismissProgressDialog();
                runOnUiThread(() -> showNetworkError());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Dismissed before parsing so the spinner closes whatever the body holds; the
                // catch dismisses it again on the error path.
                DialogUtil.dismissProgressDialog();
                try {
                    String responseString = response.body().string();
                    Log.e("sendCertificationLetter", responseString);
                    JSONObject theJSONObject = new JSONObject(responseString);

                    // optString gives "" for a missing key, so a reply without "type" goes to the
                    // server-message branch, possibly with an empty message.
                    String resultType = theJSONObject.optString("type");
                    String message = theJSONObject.optString("app_message");

                    if (resultType.equals("success")) {
                        runOnUiThread(() -> showSuccessDialog());
                    } else
                        runOnUiThread(() -> showServerMessage(message));

                } catch (Exception e) {
                    DialogUtil.dismissProgressDialog();
                    runOnUiThread(() -> showParseError());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Used only by the success dialog, so its button closes this screen.
     */
    private DialogInterface.OnClickListener dialogClickListener = (dialog, which) ->{
        onDialogDismiss(dialog, which);
    };

    private void onDialogDismiss(DialogInterface dialog, int which) {
        finish();
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        bindViews();
        // Must follow bindViews, because setClickListeners uses the bound view fields.
        setClickListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.button_submit:
                if (phoneInput.getText().length() == 0) {
                    DialogUtil.showDefaultOkDialog(ForgetPassWordActivity.this, getString(R.string.no_email_address));
                } else if (!SocialLinks.isValidEmail(phoneInput.getText().toString())) {
                    DialogUtil.showDefaultOkDialog(ForgetPassWordActivity.this, getString(R.string.error_email_invalid));
                } else {
                    sendCertificationLetter(UserSession.getInstance().getApiToken(), phoneInput.getText().toString().trim());
                }
                break;
        }
    }
}
