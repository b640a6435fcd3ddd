package com.miraro.chatbot.view;

import android.app.Activity;
import android.content.Context;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.op.ChatMainFragment;

import java.lang.ref.WeakReference;

/**
 * Keeps the screens of the support component that are alive: the activity the component was last
 * started from (current), the chat activity, the chat fragment when the chat is embedded, and the
 * FAQ activity. Each screen registers itself when created and clears itself when destroyed.
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static ChatMainActivity chatActivity;
    private static ChatMainFragment chatFragment;
    private static FAQActivity faqActivity;
    private Context applicationContext;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        if (activity != null) {
            INSTANCE.applicationContext = activity.getApplicationContext();
        }
    }

    /** Typed as the caller's variable (a chat or FAQ screen when one was started last). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T getCurrentActivity() {
        return (T) currentActivity.get();
    }

    /** The support screen on top: the chat, else the FAQ, else the current activity. */
    public static Activity getTopActivity() {
        if (chatActivity != null) {
            return chatActivity;
        }
        if (faqActivity != null) {
            return faqActivity;
        }
        return getCurrentActivity();
    }

    /** The embedded chat, when one is shown. */
    public static ChatMainFragment getTopTracker() {
        return chatFragment;
    }

    public static void setChatActivity(ChatMainActivity activity) {
        chatActivity = activity;
        if (activity != null) {
            setCurrentActivity(activity);
        }
    }

    public static ChatMainActivity getChatActivity() {
        return chatActivity;
    }

    public static ChatMainActivity getActivity() {
        return chatActivity;
    }

    public static void setChatFragment(ChatMainFragment fragment) {
        chatFragment = fragment;
    }

    public static ChatMainFragment getChatFragment() {
        return chatFragment;
    }

    public static ChatMainFragment getFragment() {
        return chatFragment;
    }

    public static ChatMainFragment getCurrentFragment() {
        return chatFragment;
    }

    public static void setFaqActivity(FAQActivity activity) {
        faqActivity = activity;
        if (activity != null) {
            setCurrentActivity(activity);
        }
    }

    public static FAQActivity getFaqActivity() {
        return faqActivity;
    }

    /** The FAQ screen, whose list shows the feedback state of its entries. */
    public static FAQActivity getFaqFragment() {
        return faqActivity;
    }
}
