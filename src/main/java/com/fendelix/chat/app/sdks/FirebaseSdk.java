package com.fendelix.chat.app.sdks;

import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.data.api.ChatRepository;
import com.fendelix.chat.data.model.user.User;
import com.fendelix.chat.util.log.LogHelper;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

public class FirebaseSdk {

    /**
     * Static, so checkUserStatus runs at most once per process, however often a token arrives.
     */
    private static boolean tokenUploaded;

    /**
     * Topics are subscribed right away, without waiting for the token request.
     */
    public static void init() {

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                LogHelper.error("FirebaseSdk", "Fetching FCM registration token failed", task.getException());
                return;
            }
            uploadPushToken(task.getResult());
        });

        subscribeTopics();
    }

    public static void subscribeTopics() {
        User user = UserCenter.getCurrentLoginUser();
        // Country topics need a logged-in user. The VIP, payment and channel topics below are
        // always subscribed.
        if (user != null) {
            FirebaseMessaging.getInstance().subscribeToTopic(user.getCountry()).addOnCompleteListener(task -> {
                LogHelper.debug("FirebaseSdk", "subscribeToTopic Successed");
            }); //By Country
            FirebaseMessaging.getInstance().subscribeToTopic(user.getCountryCode()).addOnCompleteListener(task -> {
                LogHelper.debug("FirebaseSdk", "subscribeToTopic Successed");
            }); //By CountryCode
        }
        // Each call subscribes exactly one topic from each pair, vip/noVip and paid/unpaid.
        FirebaseMessaging.getInstance().subscribeToTopic(UserStatus.INSTANCE.isVip2() ? "vip" : "noVip")
            .addOnCompleteListener(task -> {
                LogHelper.debug("FirebaseSdk", "subscribeToTopic Successed");
            }); //By VipService
        FirebaseMessaging.getInstance().subscribeToTopic(UserStatus.INSTANCE.isPaid2() ? "paid" : "unpaid")
            .addOnCompleteListener(task -> {
                LogHelper.debug("FirebaseSdk", "subscribeToTopic Successed");
            }); //By PaymentService
        FirebaseMessaging.getInstance().subscribeToTopic(AppSetup.getChannel())
            .addOnCompleteListener(task -> {
                LogHelper.debug("FirebaseSdk", "subscribeChanelToTopic Successed");
            });//By Channel
    }

    public static void uploadPushToken(String token) {
        // Returning here leaves tokenUploaded false, so a later call after login can still upload.
        if (!UserCenter.isLoggedIn()) {
            return;
        }
        // offline push business id registered in the IM console
        final V2TIMOfflinePushConfig v2TIMOfflinePushConfig = new V2TIMOfflinePushConfig(0L, token);
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(v2TIMOfflinePushConfig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogHelper.debug("FirebaseSdk", "setOfflinePushConfig result success");
            }

            @Override
            public void onError(int code, String desc) {
                LogHelper.debug("FirebaseSdk", "setOfflinePushConfig result error");
            }
        });

        // The offline push config above is set on every call. Only the server upload is limited to
        // once.
        if (!tokenUploaded) {
            ChatRepository.checkUserStatus(token, success -> {
                LogHelper.debug("FirebaseSdk", "postPushMessageToken result " + success);
            });
        }
        // Set before checkUserStatus reports back, and whatever it reports.
        tokenUploaded = true;
    }

}
