// Stand-in for Firebase Authentication's ID token result (firebase-auth is not served). The token
// is read under the name the app calls, ᵮ().
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String ᵮ() {
        return token;
    }
}
