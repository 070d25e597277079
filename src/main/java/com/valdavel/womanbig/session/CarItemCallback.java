/*
 * Handles the OkHttp reply to the cart-count request that UserSession.fetchCarCount sends. On a
 * true "status" it decodes "encryptdata" into a count string through UserSession.parseCarCount. On
 * status code 408 it clears the stored login, sets the count to "0" and shows the expired-login
 * dialog. It then stores the count and posts CarItemUiUpdater to the activity's main thread so the
 * badge is changed there.
 */
package com.valdavel.womanbig.session;

import android.app.Activity;
import android.widget.TextView;

import com.valdavel.womanbig.util.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

class CarItemCallback implements Callback {

    final UserSession owner;
    /**
     * One-element array shared with fetchCarCount and CarItemUiUpdater, so the count written here
     * on the network thread can be read later on the UI thread.
     */
    final String[] resultHolder;
    final Activity hostActivity;
    final TextView badgeView;
    final String typeName;

    CarItemCallback(UserSession owner, String[] resultHolder, Activity hostActivity, TextView badgeView, String typeName) {
        this.owner = owner;
        this.resultHolder = resultHolder;
        this.hostActivity = hostActivity;
        this.badgeView = badgeView;
        this.typeName = typeName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() consumes the body, so it is read once and the same text is both logged and
        // parsed.
        String respond_json = response.body().string();
        Logger.debug("getApiCarItem ", "status = " + response.isSuccessful() + ", response = " + respond_json);

        try {
            JSONObject jsonObject = new JSONObject(respond_json);
            boolean status = jsonObject.optBoolean("status");
            int statuscode = jsonObject.optInt("statuscode");
            if (status) {
                String countData = jsonObject.optString("encryptdata");
                System.out.println("encryptdata : " + countData);
                // resultHolder[0] is written only in this branch and the 408 branch, and is then
                // saved and shown as it stands.
                resultHolder[0] = owner.parseCarCount(countData);
            } else if (statuscode == 408) {
                owner.clearUserData();
                resultHolder[0] = "0";
                Activity activity = hostActivity;
                // Dialogs must be created on the main thread, and OkHttp runs this callback on a
                // worker thread.
                activity.runOnUiThread(() -> showLoginDialog(activity));
            }
            Logger.debug(owner.logTag, resultHolder[0]);
            owner.saveCarNumber(resultHolder[0]);
            hostActivity.runOnUiThread(new CarItemUiUpdater(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoginDialog(Activity activity) {
        owner.showLoginExpiredDialog(activity);
    }
}
