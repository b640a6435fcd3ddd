package com.fendelix.chat.data.api;

import android.os.Handler;
import android.os.Looper;

import com.fendelix.chat.activity.AlioLoginActivity;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.module.user.account.LoginFragment;
import com.fendelix.chat.util.log.LogHelper;

import java.util.Objects;

public class ApiResponseHandler {
    /**
     * Handles the server's status code; returns true when the response was not a success.
     */
    public static <T> boolean handleApiResponse(ApiResponse<T> apiResponse) {
        // Fails fast with this message instead of an unexplained NullPointerException from
        // getCode.
        Objects.requireNonNull(apiResponse, "apiResponse must not be null");

        switch (apiResponse.getCode()) {
            case 200:
                return false;
            case 102:
                // On 102 the message carries the new session id. The method still returns true, so
                // callers treat the reply as failed.
                UserCenter.getInstance().setSessionId(apiResponse.getMsg());
                return true;
            case 101:
                // 101 clears the user session before opening the login screen, both on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    UserCenter.getInstance().logout();
                    AlioLoginActivity.launch(AppSetup.getContext(), null, LoginFragment.createArgument("SettingFragment"));
                });
                return true;
            default:
                LogHelper.debug("ApiResponseHandler", apiResponse.getMsg());
                return true;
        }
    }
}
