// Stand-in for Firebase Authentication's Google provider (firebase-auth is not served): wraps the
// Google ID token in a credential, see FirebaseAuth.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google", idToken != null ? idToken : accessToken);
    }
}
