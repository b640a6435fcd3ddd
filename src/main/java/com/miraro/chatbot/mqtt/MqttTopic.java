/*
 * Builds MQTT topic strings from a user id and app key under a shared prefix. With prefix "topic",
 * appKey "k" and user "u", the push topic is elva/topic/k/u/pushSdkMessage.
 */
package com.miraro.chatbot.mqtt;

/**
 * @Description:MQTT的Topic
 */
public class MqttTopic {
    /**
     * Static, so setTopicPrefix changes the topics of every instance.
     */
    private static String topicPrefix = "topic";

    /**
     * 设置订阅主题前缀
     */
    public static void setTopicPrefix(String topicPrefix) {
        MqttTopic.topicPrefix = topicPrefix;
    }

    private String appKey;
    private String userId;

    public MqttTopic(String uid, String appKey) {
        this.appKey = appKey;
        this.userId = uid;
    }

    public String getTopicRoot() {
        return topicPrefix + "/" + appKey + "/" + userId;
    }

    // 订阅消息的主题
    public String getSubscribeTopic() {
        return "elva/" + getTopicRoot() + "/#";
    }

    // 推送Topic
    public String getPushTopic() {
        return "elva/" + getTopicRoot() + "/pushSdkMessage";
    }

}
