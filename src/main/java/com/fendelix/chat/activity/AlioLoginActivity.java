/*
 * Opens the login screen in a new task and shows LoginFragment, built from the launch extras.
 */
package com.fendelix.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fendelix.chat.module.user.account.LoginFragment;

public class AlioLoginActivity extends AlioBaseActivity {

    public static void launch(Context context, Uri data, Bundle bundle) {
        // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is always
        // added; bundle must be non-null because it is read below.
        Intent intent = new Intent(context.getApplicationContext(), AlioLoginActivity.class);
        if (data != null) {
            intent.setData(data);
        }
        intent.putExtras(bundle);
        // Unless "visitor" is true, the existing task is cleared so login replaces every open
        // screen.
        if (!bundle.getBoolean("visitor")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public Fragment createFragment() {
        return LoginFragment.newInstance(getIntent().getExtras());
    }


    @Override
    protected void setStatusBarColor() {

    }
}
