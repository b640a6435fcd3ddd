package com.fendelix.chat.app.event;

public class EventBusUtil {
    public static void register(Object subscriber) {
        // register is called only when isRegistered returns false for this subscriber.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)){
            org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
        }
    }
    public static void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }
    public static void post(Object event) {
        // Null events are dropped without posting anything.
        if (event == null){
            return;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

}
