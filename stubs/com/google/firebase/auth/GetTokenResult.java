// Stand-in for firebase-auth's GetTokenResult (not served here): the token of a local account.
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;
    private final String signInProvider;

    GetTokenResult(String token, String signInProvider) {
        this.token = token;
        this.signInProvider = signInProvider;
    }

    public String getToken() {
        return token;
    }

    public String getSignInProvider() {
        return signInProvider;
    }
}
