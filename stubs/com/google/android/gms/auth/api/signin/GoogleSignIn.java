// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth not served; the sign-in service
// is not rebuilt). It answers as the service would for one account, given by the system property
// "womanbig.google.account" as "id|display name|email". With no account set, or a result without
// one, sign-in fails as cancelled (status 12501).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_ID = "googleSignInId";
    static final String EXTRA_NAME = "googleSignInName";
    static final String EXTRA_EMAIL = "googleSignInEmail";
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        return Task.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL)));
    }

    /** {id, display name, email} from the setting, or null. */
    static String[] configuredAccount() {
        String value = System.getProperty("womanbig.google.account");
        if (value == null || value.isEmpty()) {
            return null;
        }
        String[] parts = value.split("\\|", -1);
        return new String[]{parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : ""};
    }
}
