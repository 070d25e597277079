/*
 * Runs a shake-triggered promotion screen that loads its text and target from a server, waits for
 * a strong shake on the accelerometer, then either starts audio recognition through the ACRCloud
 * SDK or opens the target page directly, depending on the loaded shake_type. A detected shake
 * starts a worker thread that posts messages 1, 2 and 3 half a second apart to ShakeHandler.
 * Message 1 does the work and message 3 clears isShaking, so a second shake is accepted only after
 * about one second. A recognition result either opens the content or asks the server whether the
 * configured access key matches before opening it or showing a dialog. Every outcome posts a
 * record through uploadShakeRecord. shakeInfo and errorCode are shared by all these steps.
 */
package com.valdavel.womanbig.ui.activity.shake;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.acrcloud.rec.sdk.ACRCloudClient;
import com.acrcloud.rec.sdk.IACRCloudListener;
import com.google.gson.Gson;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.ShakeActiveInfoBean;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.AppConstants;
import com.valdavel.womanbig.ui.activity.content.ContentActivity;
import com.valdavel.womanbig.util.ImageLoader;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.util.SocialLinks;

import okhttp3.ResponseBody;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 大動作 感應器請求
 */
public class ShakeActivity extends AppCompatActivity implements SensorEventListener, IACRCloudListener {
    private final String tag = getClass().getSimpleName();
    private SensorManager sensorManager;
    private Sensor accelerometer;
    //控制震動
    private Vibrator vibrator;

    private TextView titleView = null;
    private TextView contentView = null;
    private ImageView closeButton = null;
    private ImageView backgroundView = null;

    /**
     * Set on shake detection and cleared by handler message 3 about 1000 ms later; while true,
     * onSensorChanged starts no new shake sequence.
     */
    private boolean isShaking = false;
    //是否正在辨識歌曲
    private boolean isRecognizing = false;
    //acr 成功
    private boolean isAcrReady = false;
    private ACRCloudClient acrClient;
    private com.acrcloud.rec.sdk.ACRCloudConfig acrConfig;
    private ShakeHandler handler;
    /**
     * Assigned in onCreate to the acrcloud/model folder under external storage; initAcrCloud reads
     * the value it holds at that moment.
     */
    private String modelPath = "";
    private Dialog resultDialog = null;
    private ProgressDialog progressDialog = null;
    /**
     * Starts as an empty instance and is replaced when loadActivityInfo parses the server JSON;
     * the handler, the report methods and openByContentType all read its fields.
     */
    private ShakeActiveInfoBean shakeInfo = new ShakeActiveInfoBean();
    private Gson gson = new Gson();
    //acr linsten result code
    private int resultCode = -1;
    /**
     * accessKey and accessSecret are filled in onCreate, from AppConstants when non-empty and
     * otherwise from string resources, before initAcrCloud copies them into the SDK config.
     */
    private String accessKey = "";
    private String accessSecret = "";
    /**
     * Overwritten by checkAccessKey with the server's pass_status; only the exact text "true"
     * counts as joined.
     */
    private String passStatus = "true";
    private String serverAccessKey = "";
    /**
     * The recognition status code as text, "-1" until onResult runs; it is sent as error_code with
     * every record, including records from shake_type "2" that never recognise audio.
     */
    private String errorCode = "-1";

    /**
     * 應用程式提示訊息對話方塊： 取消按鈕事件
     */
    private DialogInterface.OnClickListener exitListener = (dialogInterface, i) -> this.onExitDialogClick(dialogInterface, i);

    /**
     * Records the attempt with shake_status "0", then shows the result dialog; unlike the open
     * variants it does not finish the activity.
     */
    private void reportAndShowDialog(String shakeStatus, String acrCloudStatus, String resultStatus, String errorCode){
       this.uploadShakeRecord("0", shakeInfo.id, "android",
                UserSession.getInstance().getProfileData(), UserSession.getInstance().getUserToken(),
                shakeStatus, acrCloudStatus, resultStatus, errorCode);
       this.showResultDialog();
    }

    /**
     * Records the attempt with shake_status "1" and hands shakeInfo to openByContentType, which
     * finishes the activity on every path.
     */
    private void reportAndOpenContent(String shakeStatus, String acrCloudStatus, String resultStatus, String errorCode){
        this.uploadShakeRecord("1", shakeInfo.id, "android",
                UserSession.getInstance().getProfileData(), UserSession.getInstance().getUserToken(),
                shakeStatus, acrCloudStatus, resultStatus, errorCode);
        openByContentType(shakeInfo);
    }

    /**
     * 取得元件
     */
    private void bindViews() {
        this.titleView = findViewById(R.id.title_shake);
        this.contentView = findViewById(R.id.content_shake);
        this.closeButton = findViewById(R.id.mClose);
        this.backgroundView = this.findViewById(R.id.background_shake);
        // The background image is loaded through ImageLoader rather than set in the layout.
        new ImageLoader(this).load(R.mipmap.background_shake_3x, this.backgroundView);
    }

    /**
     * 檢查雲端 accesss key 是否和 使用者 access key 符合 (識別歌曲)
     */
    private void checkAccessKey(){
        // The endpoint is built by joining two string resources; the response is expected to carry
        // pass_status and access_key.
        String url = getString(R.string.myawstkym_api_server) + getString(R.string.myawstky);
        ApiClient.getInstance().getApiService().fromHTTP(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure still leads to the content, recorded with shake and acr status
                // "fail".
                reportAndOpenContent("fail", "fail", "", errorCode);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // response.body() is read once as a string; an empty body skips every branch,
                    // so nothing is recorded and the screen stays as it is.
                    String json = response.body().string();
                    if(!TextUtils.isEmpty(json)) {
                        Logger.info("json:", json);
                        JSONObject obj = new JSONObject(json);
                        passStatus = obj.optString("pass_status");
                        serverAccessKey = obj.optString("access_key");
                        //access key 不相同 直接進入內容頁
                        if(!accessKey.equals(serverAccessKey)) {
                            reportAndOpenContent("fail", "fail", "", errorCode);
                        }else {
                            //join 已經加入會員人員
                            if(passStatus.equals("true")){
                                //開啟內容
                                reportAndOpenContent("fail", "ok", "ok", errorCode);
                            }else {
                                //顯示 aler dialog 尚未參加會員
                                reportAndShowDialog("fail", "ok", "fail", errorCode);
                            }
                        }
                    }
                }catch (Exception e) {
                    // Any parse or read error is treated like a mismatched key and opens the
                    // content.
                    e.printStackTrace();
                    reportAndOpenContent("fail", "fail", "", errorCode);
                }
            }
        });
    }

    /**
     * 當前時間
     */
    private String currentTimeText(){
        // Formats with a 24-hour clock and zero-padded fields in the device's default time zone,
        // for the record's xn_time_activity field.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeText = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        Logger.info("現在時間", timeText);
        return timeText;

    }

    /**
     * 內容資訊頁 json api string
     */
    private void loadActivityInfo() {
        // The info endpoint shares its base string resource with checkAccessKey.
        final String url = getString(R.string.myawstkym_api_server)+ getString(R.string.myawstk);
        ApiClient.getInstance().getApiService().fromHTTP(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    Logger.info("活動內容", json);
                    if(!TextUtils.isEmpty(json)) {
                        // Gson builds a new bean from the JSON; the null check skips the view
                        // update when parsing yields null.
                        shakeInfo = gson.fromJson(json, ShakeActiveInfoBean.class);
                        if(shakeInfo!=null) {
                            // The text views are updated through runOnUiThread, so the update is
                            // posted to the main thread from any callback thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    titleView.setText(shakeInfo.title);
                                    contentView.setText(shakeInfo.content);
                                }
                            });
                        }
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 開啟頁面
     */
    private void openByContentType(ShakeActiveInfoBean shakeInfo){
        // An empty or null type falls back to the external link. For example "2" or "3" opens
        // ContentActivity with api_url, while "1" or any other number opens url; non-numeric text
        // makes Integer.valueOf throw NumberFormatException.
        if(TextUtils.isEmpty(shakeInfo.shake_content_type)){
            openExternalLink(shakeInfo.is_ec_connect, shakeInfo.url);
        }else {
            int contentType = Integer.valueOf(shakeInfo.shake_content_type);
            switch (contentType) {
                case 1:
                    openExternalLink(shakeInfo.is_ec_connect, shakeInfo.url);
                    break;
                case 2:
                case 3:
                    openContentActivity(shakeInfo.api_url);
                    break;
                default:
                    openExternalLink(shakeInfo.is_ec_connect, shakeInfo.url);
            }
        }
    }

    /**
     * 開啟 內容頁
     */
    private void openContentActivity(String contentUrl) {
        // The target link travels to ContentActivity inside a BaseBean under the extra key "item".
        BaseBean item = new BaseBean();
        item.setLink(contentUrl);
        //啟動 ContentActivity
        Intent intent = new Intent(ShakeActivity.this, ContentActivity.class);
        intent.putExtra("item", item);
        startActivity(intent);
        // Finishing removes the shake screen, so going back does not return to it.
        finish();
    }
    /**
     * 開啟外部連結
     */
    private void openExternalLink(String is_ec_connect, String external_link) {
        // "1" and "0" both open the link and differ only in the boolean passed to openWebUrl; any
        // other value opens nothing but still finishes the activity.
        if (is_ec_connect.equals("1")) { //Open onlineshop.
            UserSession.getInstance().openWebUrl(this, external_link, false);
        } else if (is_ec_connect.equals("0")) {
            UserSession.getInstance().openWebUrl(this, external_link, true);
        }
        finish();
    }

    /**
     * 初始化acr cloud sdk
     */
    private void initAcrCloud(){
        // The config is filled from the keys and modelPath held at call time, so onCreate must set
        // the keys first.
        acrConfig = new com.acrcloud.rec.sdk.ACRCloudConfig();
        acrConfig.acrcloudListener = this;
        acrConfig.context = this;
        acrConfig.host = getString(R.string.acr_host);
        acrConfig.dbPath = modelPath;
        acrConfig.accessKey = accessKey;
        acrConfig.accessSecret = accessSecret;
        acrConfig.protocol = com.acrcloud.rec.sdk.ACRCloudConfig.NetworkProtocol.HTTPS;
        // Remote mode sends audio to the host from the acr_host string resource over HTTPS.
        acrConfig.reqMode = com.acrcloud.rec.sdk.ACRCloudConfig.ACRCloudRecMode.REC_MODE_REMOTE;
        acrClient = new ACRCloudClient();
        // initWithConfig reports success, and startAcrRecognition refuses to start when this flag
        // is false.
        isAcrReady = acrClient.initWithConfig(acrConfig);
        if(isAcrReady){
            // Pre-recording starts only after a successful init.
            acrClient.startPreRecord(3000);
        }
    }

    /**
     * 上傳資料  會員 access key, user id 判斷狀態
     */
    private void uploadShakeRecord(String status, String activeId, String system,
                                   String profileData, String profile, String shakeStatus, String acrCloudStatus, String resultStatus, String errorCode){
        // The parameter status is written to "shake_status", while shakeStatus goes to "status".
        // Callers pass 0 for the dialog path, 1 for open-after-recognition and 2 for direct open.
        // The profile argument receives the user token.
        JSONObject jsonBody = new JSONObject();
        String timeText = currentTimeText();

        try {
            jsonBody.put("shake_status", status);
            jsonBody.put("xn_time_activity", timeText);
            jsonBody.put("shake_id", activeId);
            jsonBody.put("xn_mobile_system", system);
            jsonBody.put("profileData", profileData);
            jsonBody.put("profile", profile);
            jsonBody.put("device_code", Build.SERIAL);
            jsonBody.put("app_version", SocialLinks.getVersionName(this));

            jsonBody.put("status", shakeStatus);
            jsonBody.put("acr", acrCloudStatus);
            jsonBody.put("pass_status", resultStatus);
            jsonBody.put("error_code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call is fire-and-forget: the response and any failure are only logged, and
        // navigation never waits for it.
        ApiClient.getInstance().getApiService().toInsertMember(jsonBody.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.info("回傳使用者資訊失敗", t.toString());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    Logger.info("回傳使用者資訊結果", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出 Activity 點擊事件
     */
    private void onExitDialogClick(DialogInterface dialog, int which) {
        // Used by the dialog shown for an unknown shake_type; it closes the screen.
        finish();
        dialog.dismiss();
    }

    /**
     * 對話方塊
     * 按鈕
     */
    private void onResultDialogButtonClick(View view) {
        // Restores the title and content that showProgressDialog hid, so the user can shake again.
        this.resultDialog.dismiss();
        this.titleView.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.VISIBLE);

    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Same as reportAndOpenContent but records shake_status "2"; used for shake_type "2", which
     * skips recognition.
     */
    private void reportAgainAndOpen(String shakeStatus, String acrCloudStatus, String resultStatus, String errorCode){
        this.uploadShakeRecord("2", shakeInfo.id, "android",
                UserSession.getInstance().getProfileData(), UserSession.getInstance().getUserToken(),
                shakeStatus, acrCloudStatus, resultStatus, errorCode);
        openByContentType(shakeInfo);
    }
    /**
     * 物件事件設定
     */
    private void setupEvent() {
        this.closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Volume updates from the SDK are ignored; the method exists only to satisfy
     * IACRCloudListener.
     */
    @Override
    public void onVolumeChanged(double v) {
    }

    /**
     * ACR 辨識結果回傳
     */
    @Override
    public void onResult(String resultString) {
        // Dismissing the dialog and cancelling the client first lets a later shake start a new
        // recognition, because isRecognizing becomes false.
        progressDialog.dismiss();
        if(acrClient!=null){
            acrClient.cancel();
            isRecognizing = false;
        }
         Logger.info("result", resultString);

        try {
            JSONObject acrFirstJson = new JSONObject(resultString);
            // A result without a status object or code throws JSONException, which is only
            // printed, so no record is sent and nothing opens.
            JSONObject acrStatusJson = acrFirstJson.getJSONObject("status");
            //找到code
            this.resultCode = acrStatusJson.getInt("code");
            errorCode = String.valueOf(this.resultCode);
            runOnUiThread(() -> {
                                    // Codes 0 and 3000 open the content directly with shake and
                                    // acr status "ok"; every other code goes through the server
                                    // key check.
                                    if(this.resultCode == 0  || this.resultCode == 3000) {
                                        reportAndOpenContent("ok", "ok", "", errorCode);
                                    }else { //編號為其他狀況 先判斷是否參加會員
                                        checkAccessKey();
                                    }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 處理搖動流程訊息 (1: 開始, 2: 再次, 3: 結束)
     */
    private class ShakeHandler extends Handler {
        /**
         * activity holds the instance taken from the weak reference at construction; vibrator and
         * isShaking are reached through it, while other fields are reached through the enclosing
         * instance.
         */
        private WeakReference<ShakeActivity> activityRef;
        private ShakeActivity activity;

        public ShakeHandler(ShakeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            if (activityRef != null) {
                this.activity = activityRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages come from the worker thread in onSensorChanged in the order 1, 2, 3.
            switch (msg.what) {
                case 1: {
                    System.out.println("START_SHAKE");
                    // Offline shakes only show a notice: no vibration, no tracking event and no
                    // record.
                    NetworkChecker nc = new NetworkChecker(ShakeActivity.this);
                    if(nc.isConnected()) {
                        // Tracking failures are swallowed so the shake flow continues.
                        try {
                            WCATrackBean wcaTrackBean = new WCATrackBean();
                            wcaTrackBean.setActiontype("v9");
                            wcaTrackBean.setBacklink(shakeInfo.url);
                            wcaTrackBean.setArticle_category("搖一搖活動");
                            wcaTrackBean.setTitle(shakeInfo.title);
                            String wcaTrackBeanStr = wcaTrackBean.createStr(false);
                            WomanBigApplication.getInstance().sendToKinesis(wcaTrackBeanStr);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        //震動
                        activity.vibrator.vibrate(300L);

                        //類型 1 = 音頻辯識  類型 = 2 直接開啟相對應頁面 不需要判定
                        if("1".equals(shakeInfo.shake_type)) {
                            //原本進度對話方塊不是顯示狀態   避免重複點擊搖一搖，重複丟辨識
                            if (progressDialog == null || !progressDialog.isShowing()) {
                                showProgressDialog();
                                //進入音頻辨識
                                startAcrRecognition();
                                // startAcrRecognition leaves isRecognizing false when the client
                                // is not ready or will not start, so the dialog is closed at once
                                // and the text shown again.
                                if (!isRecognizing) {
                                    progressDialog.dismiss();
                                    titleView.setVisibility(View.VISIBLE);
                                    contentView.setVisibility(View.VISIBLE);
                                }
                            }
                        }else if ("2".equals(shakeInfo.shake_type)){
                            // shake_type "2" records and opens the target immediately without
                            // recognition.
                            reportAgainAndOpen("ok", "", "", errorCode);
                        } else {
                            // Any other shake_type, including null before the info has loaded,
                            // shows a dialog whose button closes the screen.
                            DialogUtil.showDismissDialog(ShakeActivity.this, getString(R.string.system_wronng), exitListener);
                        }

                    } else {
                        DialogUtil.showNoticeDialog(ShakeActivity.this, getString(R.string.fail_msg));
                    }

                }
                    break;
                // Message 2 only logs; it marks the midpoint of the one-second sequence.
                case 2:
                    System.out.println("AGAIN_SHAKE");
                    break;
                case 3: {
                    System.out.println("END_SHAKE");
                    // Clearing the flag here, not in message 1, keeps further shakes ignored until
                    // the sequence ends.
                    activity.isShaking = false;
                    break;
                }
            }
        }
    }

    /**
     * 進度對話方塊
     */
    public void showProgressDialog(){
            // A new ProgressDialog is created on each call and is not cancelable, so only onResult
            // or the failed-start branch closes it.
            titleView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.recognizing));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams layoutParams = progressDialog.getWindow().getAttributes();
            // Shifts the dialog window 500 pixels vertically from its gravity position.
            layoutParams.y = 500;
            progressDialog.getWindow().setAttributes(layoutParams);
            progressDialog.show();
    }

    /**
     * 結果顯示 彈出式視窗
     */
    public void showResultDialog(){
        // The dialog is not cancelable, so only its button closes it; onSensorChanged ignores
        // shakes while it is showing.
        resultDialog = new Dialog(this, R.style.shakeDialog);
        // set dialog content layout
        resultDialog.setContentView(R.layout.dialog_shake_action);
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);
        Button dialog_button = (Button)resultDialog.findViewById(R.id.ok_want_exercise);
        dialog_button.setOnClickListener( this::onResultDialogButtonClick);

        // show the dialog
        resultDialog.show();
    }

    /**
     * 開始辨識歌曲
     * 連接acr
     */
    public void startAcrRecognition() {
        Logger.info(tag, "ACR start detection");
        // Without a ready client nothing starts and the caller closes the progress dialog.
        if ( !isAcrReady) {
            Logger.info(tag, "init error");
            return;
        }
        // The flag is set before startRecognize so that a repeated call cannot start a second
        // session; a false return resets it, and results arrive later in onResult.
        if (!isRecognizing) {
            isRecognizing = true;//是否正在辨識歌曲
            if (acrClient == null || !acrClient.startRecognize()) {
                isRecognizing = false;
                Logger.info(tag, "acr start error");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_shake);
        this.bindViews();
        //授權
        if(!TextUtils.isEmpty(AppConstants.shakeAccessKey)){
            // A non-empty AppConstants value takes precedence over the string resource; the same
            // rule applies to the secret below.
            accessKey = AppConstants.shakeAccessKey;
        }else{
            accessKey = getString(R.string.access_key);
        }
        if(!TextUtils.isEmpty(AppConstants.shakeAccessSecret)){
            accessSecret = AppConstants.shakeAccessSecret;
        }else {
            accessSecret = getString(R.string.access_secret);
        }

        Logger.info("access_key", accessKey);

        // The keys must be resolved first because initAcrCloud copies them into the config.
        initAcrCloud();
        setupEvent();

        //加入 搖一搖活動頁面 事件紀錄
        try {
            // The screen-view analytics event is best effort; any exception is ignored.
            Bundle bundle = new Bundle();
            bundle.putString("action", "Shake Info");
            bundle.putString("label", "活動說明頁_搖一搖");
            WomanBigApplication.getInstance().logEvent("show_screen", bundle);
        }catch (Exception e){}

        // The handler is created on the main thread here, so handleMessage runs there and can
        // touch views and dialogs.
        this.handler = new ShakeHandler(this);
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        modelPath = Environment.getExternalStorageDirectory().toString() + "/acrcloud/model";
        File _modelPath = new File(modelPath);
        // The return value of mkdirs is not checked.
        if(!_modelPath.exists()){
            _modelPath.mkdirs();
        }
        // The info loads asynchronously; a shake before it arrives sees the empty default
        // shakeInfo.
        this.loadActivityInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued shake messages so none run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (this.acrClient != null) {
            // Releasing the client and clearing the flag makes any later startAcrRecognition call
            // return early.
            this.acrClient.release();
            this.isAcrReady = false; //acr成功與否
            this.acrClient = null;
            Logger.info(tag, "acrCloud release");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shake detection stops while the screen is not in the foreground.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onResume() {
        System.out.println("onResume");
        super.onResume();
        // Returning from another screen always shows the title and content again.
        titleView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        if (sensorManager != null && accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Shakes are ignored while the result dialog is open.
        if (resultDialog != null && resultDialog.isShowing()) {
            return;
        }
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Each axis is compared separately against 18 m/s²; gravity alone is about 9.81, so a
        // device at rest never triggers. For example x = 19.2 starts the sequence, but only if no
        // earlier sequence is still running.
        if ((Math.abs(x) > 18 || Math.abs(y) > 18 || Math.abs(z) > 18) && !isShaking ) {
            isShaking = true;
            // The sleeps run on a separate thread so the UI is not blocked; the messages arrive at
            // about 0, 500 and 1000 ms.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Logger.debug(tag, "onSensorChanged: 搖動");
                        handler.obtainMessage(1).sendToTarget();
                        Thread.sleep(500);
                        handler.obtainMessage(2).sendToTarget();
                        Thread.sleep(500);
                        handler.obtainMessage(3).sendToTarget();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The sensor manager and accelerometer are looked up on every start; a device without an
        // accelerometer simply never detects shakes.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                // SENSOR_DELAY_UI limits how often onSensorChanged runs; onPause unregisters the
                // listener and onResume registers it again.
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }
}
