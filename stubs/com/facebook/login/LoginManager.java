// Stand-in for the Facebook SDK's LoginManager (the Facebook login service is not rebuilt). It
// answers as Facebook would for one account, given by the system property
// "womanbig.facebook.account" as "id|name|email". logInWithReadPermissions starts the login screen
// for result (request code 64206); when that result comes back through the CallbackManager,
// RESULT_OK with an account set signs that account in (onSuccess), anything else is onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {
    static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    private Collection<String> permissions = new HashSet<>();
    private AccessToken currentToken;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        this.permissions = new HashSet<>(permissions);
        activity.startActivityForResult(new Intent("com.facebook.LOGIN").putExtra("permissions",
                permissions.toArray(new String[0])), LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String[] account = configuredAccount();
            if (resultCode == Activity.RESULT_OK && account != null) {
                currentToken = new AccessToken(UUID.randomUUID().toString(), "stand-in", account[0]);
                callback.onSuccess(new LoginResult(currentToken, new HashSet<>(permissions)));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void logOut() {
        currentToken = null;
    }

    /** {id, name, email} from the setting, or null. */
    public static String[] configuredAccount() {
        String value = System.getProperty("womanbig.facebook.account");
        if (value == null || value.isEmpty()) {
            return null;
        }
        String[] parts = value.split("\\|", -1);
        return new String[]{parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : ""};
    }
}
