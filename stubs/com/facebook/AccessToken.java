// Stand-in for the Facebook SDK's AccessToken: the signed-in account's token.
package com.facebook;

/**
 * Carries no expiry or permissions, unlike the SDK's AccessToken.
 */
public class AccessToken {
    private final String token;
    private final String applicationId;
    private final String userId;

    public AccessToken(String token, String applicationId, String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }
}
