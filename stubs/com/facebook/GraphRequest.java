// Stand-in for the Facebook SDK's GraphRequest (the Graph API is not rebuilt). newMeRequest
// answers, on the main thread, with the signed-in account's fields (those asked for in "fields")
// as the Graph API would; a token for no known account gets a 401 and a null object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            String[] account = LoginManager.configuredAccount();
            try {
                if (account != null && accessToken != null && account[0].equals(accessToken.getUserId())) {
                    JSONObject all = new JSONObject();
                    all.put("id", account[0]);
                    all.put("name", account[1]);
                    all.put("email", account[2]);
                    String fields = parameters.getString("fields", "id,name");
                    me = new JSONObject();
                    for (String field : fields.split(",")) {
                        String name = field.trim();
                        if (all.has(name)) {
                            me.put(name, all.get(name));
                        }
                    }
                }
                callback.onCompleted(me, new GraphResponse(me, me != null ? 200 : 401));
            } catch (JSONException | IOException e) {
                throw new FacebookException(e.toString());
            }
        });
    }
}
