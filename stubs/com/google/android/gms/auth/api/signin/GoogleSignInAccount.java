// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth not served).
package com.google.android.gms.auth.api.signin;

/**
 * Holds only an id, display name and email, fixed when created.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;

    GoogleSignInAccount(String id, String displayName, String email) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
