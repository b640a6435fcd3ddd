package com.fendelix.chat.util;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

@SuppressWarnings("unused")
public class ToastUtil {

    /**
     * One toast is shared by all calls, so a new message replaces the one already showing.
     */
    private static Toast toast;
    private static String lastMessage;

    /**
     * If the resource lookup fails, the numeric id itself is shown as the text.
     */
    public static void showLong(Context context, int resId) {
        String message;
        try {
            message = context.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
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
                // The application context keeps the shared toast from holding on to an activity.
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
            // 显示失败时在当前线程准备 Looper 后再显示
            Looper.prepare();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            // Looper.loop() does not return until this thread's looper quits.
            Looper.loop();
        }
    }

}
