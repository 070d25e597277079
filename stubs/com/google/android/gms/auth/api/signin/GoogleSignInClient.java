// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth not served). The sign-in
// intent carries the one account the setting names (see GoogleSignIn); a run hands that intent
// back as the activity result, as the sign-in screen would.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        String[] account = GoogleSignIn.configuredAccount();
        if (account != null) {
            intent.putExtra(GoogleSignIn.EXTRA_ID, account[0]);
            intent.putExtra(GoogleSignIn.EXTRA_NAME, account[1]);
            if (options.requestEmail) {
                intent.putExtra(GoogleSignIn.EXTRA_EMAIL, account[2]);
            }
        }
        return intent;
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
