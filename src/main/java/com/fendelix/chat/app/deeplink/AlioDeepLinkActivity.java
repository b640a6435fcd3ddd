/*
 * Entry point for incoming deep links. For a logged-in user the link is dispatched at once through
 * DeepLinkRegistry; anyone else is sent to the splash screen with the same URI.
 */
package com.fendelix.chat.app.deeplink;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.deeplinkdispatch.DeepLinkHandler;
import com.fendelix.chat.activity.AlioSplashActivity;
import com.fendelix.chat.app.user.UserCenter;

@DeepLinkHandler({
        AlioDeepLinkModule.class
})
public class AlioDeepLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (UserCenter.isLoggedIn()) {
            DeepLinkDelegate deepLinkDelegate = new DeepLinkDelegate(new DeepLinkRegistry());
            deepLinkDelegate.dispatchFrom(this);
            finish();
        } else {
            // Rebuilt as an ACTION_VIEW intent carrying the original data, so the splash flow
            // still has the link; this activity finishes on both branches.
            Intent loginIntent = new Intent(this, AlioSplashActivity.class);
            loginIntent.setAction(Intent.ACTION_VIEW);
            loginIntent.setData(getIntent().getData());
            startActivity(loginIntent);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setVisible(true);
    }
}
