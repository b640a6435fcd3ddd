// Stand-in for Firebase Authentication's ID token result (firebase-auth is not served).
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
