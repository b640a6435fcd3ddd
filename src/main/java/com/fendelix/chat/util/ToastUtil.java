/*
 * Shows centered toasts through one shared Toast kept in a static field. Repeating the last
 * message re-shows the same toast, and a new message swaps its text. Resource ids are turned into
 * strings first, and an unresolvable id shows as its number.
 */
package com.fendelix.chat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

@SuppressWarnings("unused")
public class ToastUtil {

    /**
     * Made with the application context so it does not hold on to an Activity. Its duration is
     * fixed by the first call that creates it.
     */
    private static Toast toast;
    private static String lastMessage;

    public static void showLong(Context context, int resId) {
        String message;
        try {
            message = context.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            // An unknown resource id is shown as its decimal number rather than failing.
            message = "" + resId;
        }
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, int resId) {
        String message;
        try {
            message = context.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            message = "" + resId;
        }
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context,String message,int length){
        if (context == null)  {
            return;
        }
        try {
            // A null message is shown as the text "null".
            if (message == null) message = "null";


            if (toast == null) {
                lastMessage = message;
                toast = Toast.makeText(context.getApplicationContext(), lastMessage, length);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            } else if(message.equals(lastMessage)){
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            } else {
                lastMessage = message;
                toast.setText(message);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        } catch (Exception e){
            // 显示失败时（如在没有 Looper 的线程上）交给主线程显示，当前线程不会被阻塞
            final String text = message;
            // The fallback creates a new short toast on the main thread with the caller's context,
            // separate from the shared toast.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

}
