// Stand-in for FirebaseUI's IdpResponse (not served here): the result that KickoffActivity
// returns from the local sign-in.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    static final String EXTRA_EMAIL = "com.firebase.ui.auth.IdpResponse.email";
    static final String EXTRA_PROVIDER = "com.firebase.ui.auth.IdpResponse.provider";

    private final String email;
    private final String providerType;

    private IdpResponse(String email, String providerType) {
        this.email = email;
        this.providerType = providerType;
    }

    /** Null when the sign-in screen was left without signing in. */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_EMAIL)) {
            return null;
        }
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_EMAIL), resultIntent.getStringExtra(EXTRA_PROVIDER));
    }

    public String getEmail() {
        return email;
    }

    /** The provider the account signed in with ("google.com", "password"). */
    public String getProviderType() {
        return providerType;
    }

    /** The local sign-in has no failure to report: a response always stands for success. */
    public FirebaseUiException getError() {
        return null;
    }
}
