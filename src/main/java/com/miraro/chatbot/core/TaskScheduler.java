/*
 * Launches SDK background tasks from one singleton, each on a new thread. startInit and
 * startTimedInit run only while MqttChatManager reports login pending, which shutdown sets.
 * startInit cancels and drops any timer before running InitTask, while startTimedInit replaces the
 * timer and passes it to TimedInitTask. startTask runs a ManagerRegisterTask for a given request
 * without that check.
 */
package com.miraro.chatbot.core;

import android.content.Context;

import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.elva.task.InitTask;
import com.miraro.chatbot.elva.task.ManagerRegisterTask;
import com.miraro.chatbot.elva.task.TimedInitTask;
import com.miraro.chatbot.request.BaseRequest;

import java.util.Timer;

public final class TaskScheduler {
  public static TaskScheduler getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public void startTask(BaseRequest request) {
    ManagerRegisterTask managerRegisterTask = new ManagerRegisterTask(request);
    Thread thread = new Thread(managerRegisterTask, "窗口一");
    thread.start();
  }

  private Timer timer;

  public void startTimedInit(Context context) {
    if (MqttChatManager.getInstance().getLoginPending() ) {
      // Cancelling first keeps at most one live timer from this scheduler; TimedInitTask receives
      // the new one.
      if (timer != null) timer.cancel();
      timer = new Timer();
      TimedInitTask timedInitTask = new TimedInitTask(context,timer);
      Thread thread = new Thread(timedInitTask, "窗口一");
      thread.start();
    }else {
      System.out.println("Elva init not finished !!!----");
    }
  }


  public void startInit(Context context) {
    if (MqttChatManager.getInstance().getLoginPending() ) {
      if (timer != null) timer.cancel();
      // The field is cleared after cancelling, so a later call has no timer to cancel.
      timer = null;
      InitTask initTask = new InitTask(context);
      Thread thread = new Thread(initTask, "窗口一");
      thread.start();
    }else {
      System.out.println("Elva init not finished !!!----");
    }
  }



  public void shutdown() {

    // Only sets the login-pending flag; running threads and the timer are left alone.
    MqttChatManager.getInstance().setLoginPending();

  }

  private TaskScheduler() {}

  private static class InstanceHolder {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
  }
}
