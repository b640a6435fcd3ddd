/*
 * Groups settings for three SDKs under the JSON keys AppsFlyer, AIHelp and APPCenter. fastjson
 * parses each key into its own nested class.
 */
package com.fendelix.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SdkConfig implements Serializable {

    /**
     * The AppsFlyer key maps to PurchasePostTimes, not to a class named after that key.
     */
    @JSONField(name = "AppsFlyer")
    public PurchasePostTimes purchasePostTimes;

    @JSONField(name = "AIHelp")
    public AiHelpConfig aiHelpConfig;
    
    @JSONField(name = "APPCenter")
    public AppCenterConfig appCenterConfig;

    /**
     * appCenterSecket holds the value of the JSON appid key.
     */
    public static class AppCenterConfig implements Serializable{
        @JSONField(name = "appid")
        public String appCenterSecket;
    }
    
    public class AiHelpConfig implements Serializable {
        @JSONField(name = "appid")
        public String appId;
        @JSONField(name = "apikey")
        public String appKey;
        @JSONField(name = "domainname")
        public String domain;
    }

    /**
     * Holds two doubles and an off flag, read from keys that begin with af_; the doubles read 0
     * and the flag false when their keys are absent.
     */
    public static class PurchasePostTimes implements Serializable {

        @JSONField(name = "af_adjust_times")
        public double adjust_times;

        @JSONField(name = "af_facebook_times")
        public double facebook_times;

        @JSONField(name = "af_status_off")
        public boolean af_status_off;
    }
}
