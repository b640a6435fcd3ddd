/*
 * Stores push registration data in preferences and decides when to send it again.
 * syncPushRegistration acts only while the default server is in use, and starts a PushSyncTask
 * thread when the device uid, token or platform differs from the values saved under the CRM keys.
 * updatePushKey always runs first in that check, because it fills the shared pushKey that the task
 * receives.
 */
package com.miraro.chatbot.utils;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.elva.task.PushSyncTask;
import com.miraro.chatbot.model.DeviceInfo;

public class PushUtils {

    /**
     * Last uid chosen by updatePushKey; it is shared static state and keeps its earlier value when
     * device info is null.
     */
    private static String pushKey = "";

    public static String getMqttPushToken() {
        return PreferenceUtils.getString("set_mqtt_push_token");
    }

    public static int getMqttPushPlatform() {
        return PreferenceUtils.getInt("set_mqtt_push_platform");
    }

    public static void setCrmPushToken(String token) {
        PreferenceUtils.saveString("set_crm_push_token", token);
    }

    public static String getCrmPushToken() {
        return PreferenceUtils.getString("set_crm_push_token");
    }

    public static void setCrmPushPlatform(int platform) {
        PreferenceUtils.saveInt("set_crm_push_platform", platform);
    }

    public static int getCrmPushPlatform() {
        return PreferenceUtils.getInt("set_crm_push_platform");
    }

    /**
     * Prefers the device uid and falls back to the message store uid, and reports a change only
     * for a non-empty key that differs from the saved CRM uid: saved u1 and device uid u2 give
     * true.
     */
    private static boolean updatePushKey(){
        //get key from deviceInfo
        DeviceInfo deviceInfo = ElvaManager.getInstance().getDeviceInfo();
        if( deviceInfo!= null) {
            if (!StringUtils.isEmpty(deviceInfo.getUid())) {
                pushKey = deviceInfo.getUid();
            } else {
                pushKey = ElvaManager.getInstance().getMessageStore().getUid();
            }
            if (!StringUtils.isEmpty(pushKey) && !StringUtils.isSameText(pushKey, getCrmPushUid())) {
                return true;
            }
        }
        return false;
    }

    public static void setCrmPushUid(String uid){
        PreferenceUtils.saveString("set_crm_push_uid", uid);
    }
    public static String getCrmPushUid() {
        return PreferenceUtils.getString("set_crm_push_uid");
    }

    /*
        Start a thread to sync push registration with CRM
     */
    public static void syncPushRegistration() {
        if(isPushEnabled()){
            // The order of the || operands matters: updatePushKey runs on every call and refreshes
            // pushKey even when it reports no change.
            if (updatePushKey() || isTokenChanged() || isPlatformChanged()) {
                DeviceInfo deviceInfo = ElvaManager.getInstance().getDeviceInfo();
                if (deviceInfo != null) {
                    int platform = deviceInfo.getPlatform();
                    // Even when a change is found, nothing is sent unless both a token and a key
                    // are present.
                    if (!StringUtils.isEmpty(deviceInfo.getToken()) && !StringUtils.isEmpty(pushKey)) {
                        new Thread(new PushSyncTask(pushKey, deviceInfo.getToken(), platform)).start();
                    }
                }
            }
        }


    }


    private static boolean isTokenChanged() {
        //gettoken from deviceInfo
        DeviceInfo deviceInfo = ElvaManager.getInstance().getDeviceInfo();
        // An empty device token never counts as a change, even when a token was saved before.
        if (deviceInfo != null && !StringUtils.isEmpty(deviceInfo.getToken()) && !StringUtils.isSameText(deviceInfo.getToken(), getCrmPushToken())) {
            return true;
        }
        return false;
    }

    private static boolean isPlatformChanged() {
        //get platform from deviceInfo
        DeviceInfo deviceInfo = ElvaManager.getInstance().getDeviceInfo();

        // Before any platform is saved, getCrmPushPlatform reads 0, so any non-zero device
        // platform counts as a change.
        if (deviceInfo != null && (deviceInfo.getPlatform() != getCrmPushPlatform())) {
            return true;
        } else return false;
    }


    private static boolean isPushSupported() {
        if (!MqttChatManager.getUseDefaultServer()) {
            return false;
        }
        return true;
    }

    private static boolean isPushEnabled() {

        // Same result as isPushSupported: true only when the default server is in use.
        if (!isPushSupported()) {
            return false;
        } else return true;
    }
}
