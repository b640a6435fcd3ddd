// Stand-in for Firebase Authentication's credential (firebase-auth is not served): a provider name
// and the provider's token, see FirebaseAuth.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
