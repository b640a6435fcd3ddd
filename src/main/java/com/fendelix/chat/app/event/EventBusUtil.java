package com.fendelix.chat.app.event;

public class EventBusUtil {
    public static void register(Object subscriber) {
        // 㯬 is called only when 䆙 returns false for this subscriber.
        if (!org.greenrobot.eventbus.EventBus.getDefault().䆙(subscriber)){
            org.greenrobot.eventbus.EventBus.getDefault().㯬(subscriber);
        }
    }
    public static void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().䅋(subscriber);
    }
    public static void post(Object event) {
        // Null events are dropped without posting anything.
        if (event == null){
            return;
        }
        org.greenrobot.eventbus.EventBus.getDefault().㖙(event);
    }

}
