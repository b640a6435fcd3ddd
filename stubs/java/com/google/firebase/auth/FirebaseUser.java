// Stand-in for Firebase Authentication's signed-in user (firebase-auth is not served). It knows
// only its uid: the provider's profile (name, phone, photo, e-mail) is not fetched, so those are
// null. Its ID token is "stub-idtoken:<uid>".
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    public static final String ID_TOKEN_PREFIX = "stub-idtoken:";

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return null;
    }

    public String getPhoneNumber() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(ID_TOKEN_PREFIX + uid));
    }
}
