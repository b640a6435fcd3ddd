/*
 * Sends chat messages and shows them in whichever chat views ActivityTracker holds: an activity, a
 * fragment or both. sendMessage is the entry point: it first drops the listed entry with the given
 * message id, then routes flag "0" to sendPlainMessage and other flags to sendWithUpload. When
 * ChatMqttHelper reports the service available, a PrivateChatRequest is started on TaskScheduler
 * or an upload is started; otherwise the message is only shown locally with msgStatus "2".
 * getConversationList and isNotInitialized give callers the filtered conversation list and
 * MainLifecycleCallback's init flag.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.util.Log;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.core.TaskScheduler;
import com.miraro.chatbot.lifecycle.MainLifecycleCallback;
import com.miraro.chatbot.message.sync.PrivateChatRequest;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.model.ChatUserInfo;
import com.miraro.chatbot.op.ChatMainFragment;
import com.miraro.chatbot.timer.MessageTimeoutTask;
import com.miraro.chatbot.view.ActivityTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Holds only static methods and no fields; each call reads the tracked views from ActivityTracker
 * again, so results follow whatever screen is tracked at that moment.
 */
public class ChatMessageSender {

  /**
   * Has three outcomes. If content is an http URL, the local file is shown in the chat and the URL
   * is sent in a PrivateChatRequest. If content is not a URL, flag "1" or "2" starts an upload of
   * the file. If the service is unavailable, the message is only shown locally.
   */
  private static void sendWithUpload(String imgFlag, String content, String localImagePath, Activity activity, ChatMainActivity chatActivity, ChatMainFragment chatFragment) {
    long currentTimeMillis = System.currentTimeMillis();
    // Prefer the local file path; fall back to the content when none is given
    String filePath = StringUtils.isEmpty(localImagePath) ? content : localImagePath;
    if (ChatMqttHelper.isServiceAvailable(activity)) {
      // The else branch runs only when content is a non-empty http URL and filePath is non-empty;
      // every other case falls to the upload branch.
      if (StringUtils.isEmpty(content) || !ImageUtils.isHttpUrl(content) || StringUtils.isEmpty(filePath)) {
        if (!StringUtils.isEmpty(filePath)) {
          // Flags other than "1" and "2" start no upload here and show nothing.
          if ("1".equals(imgFlag)) {
            ChatMediaHelper.startUpload(activity, new File(ImageUtils.stripFilePrefix(filePath)), imgFlag, String.valueOf(currentTimeMillis), "Upload-Image");
          } else if ("2".equals(imgFlag)) {
            ChatMediaHelper.startUpload(activity, new File(ImageUtils.stripFilePrefix(filePath)), imgFlag, String.valueOf(currentTimeMillis), "Upload-Vedio");
          }
        }
      } else {
        // The view gets the local file, while the request carries content, the URL, and both use
        // the same timestamp.
        ChatMediaHelper.dispatchToChat(activity, new File(ImageUtils.stripFilePrefix(filePath)), imgFlag, String.valueOf(currentTimeMillis));
        ChatUiHelper.hideLoading(activity);
        PrivateChatRequest request = new PrivateChatRequest(content, imgFlag, currentTimeMillis);
        TaskScheduler.getInstance().startTask(request);
      }
    } else {
      // When offline, the file path, not content, goes into the local message.
      showLocalMessage(imgFlag, filePath, activity, currentTimeMillis, chatActivity, chatFragment);
    }
  }

  /**
   * Both tracked views receive the same map. When the service is unavailable, the activity step
   * writes msgStatus into it before the fragment reads it.
   */
  public static void dispatchMessageToViews(Map<String, String> dataService, Activity activity) {
    ChatMainActivity chatActivity = ActivityTracker.getChatActivity();
    ChatMainFragment chatFragment = ActivityTracker.getChatFragment();
    if (chatActivity != null) {
      sendMessageToActivity(chatActivity, dataService, activity);
    }
    if (chatFragment != null) {
      showMessageInFragment(chatFragment, dataService, activity);
    }
  }

  /**
   * checkStartupDelay runs for Unity or Cocos hosts before the initialized flag is read; the
   * method returns true only while that flag is false.
   */
  public static boolean isNotInitialized() {
    if ((MainLifecycleCallback.isUnity) || (MainLifecycleCallback.isCocos)) {
      MainLifecycleCallback.checkStartupDelay();
    }
    if (!MainLifecycleCallback.initialized) {
      return true;
    } else {
      Log.d("Elva", "Info:Supportly Init state normal.");
    }
    return false;
  }

  /**
   * Removes at most the first entry whose id equals messageId, and skips null entries and empty
   * ids. The list is written back and the view refreshed even when nothing matched or the list is
   * null.
   */
  private static void removeConversationFromFragment(ChatMainFragment fragment, String messageId) {
    ArrayList<ChatMessage> dataList = fragment.getConversationDataList();
    if (dataList != null && dataList.size() > 0) {
      int len = dataList.size();
      for (int index = 0; index < len; index++) {
        ChatMessage model = dataList.get(index);
        if (model != null && !StringUtils.isEmpty(model.getMessageId())) {
          String msgId = model.getMessageId();
          if (msgId.equals(messageId)) {
            dataList.remove(index);
            // Stopping is required: len was fixed before the removal, so going on would skip the
            // shifted entry and then read past the end.
            break;
          }
        }
      }
    }
    fragment.setConversationDataList(dataList);
    fragment.refresConversationListView();
  }

  /**
   * Clears the entry with this message id before sending again, so the message is not listed
   * twice. Flag "0" is plain text; any other flag takes the upload path. If both the activity and
   * the fragment are tracked, each message is still sent once.
   */
  public static void sendMessage(Activity activity, String imgFlag, String body, String messageId, String localImagePath) {
    ChatMainActivity chatActivity = ActivityTracker.getChatActivity();
    ChatMainFragment chatFragment = ActivityTracker.getChatFragment();
    if (chatActivity != null) {
      if ("0".equals(imgFlag)) {
        removeConversationFromActivity(chatActivity, messageId);
        sendPlainMessage(imgFlag, body, activity, chatActivity, chatFragment);
      } else {
        removeConversationFromActivity(chatActivity, messageId);
        sendWithUpload(imgFlag, body, localImagePath, activity, chatActivity, chatFragment);
      }
    }
    if (chatFragment != null) {
      if ("0".equals(imgFlag)) {
        removeConversationFromFragment(chatFragment, messageId);
        // The fragment's entry is still cleared above even when the activity has already sent the
        // message.
        if (chatActivity == null) {
          sendPlainMessage(imgFlag, body, activity, chatActivity, chatFragment);
        }
      } else {
        removeConversationFromFragment(chatFragment, messageId);
        if (chatActivity == null) {
          sendWithUpload(imgFlag, body, localImagePath, activity, chatActivity, chatFragment);
        }
      }
    }
  }

  /**
   * When the service is available, a new Timer and a MessageTimeoutTask built from the map's
   * timeStamp go along with the message. Otherwise the caller's map is set to msgStatus "2" in
   * place and shown without a task.
   */
  private static void sendMessageToActivity(ChatMainActivity activity, Map<String, String> dataService, Activity mActivity) {
    ChatUserInfo userInfo = ElvaManager.getInstance().getDeviceInfo();
    if (ChatMqttHelper.isServiceAvailable(mActivity)) {
      Timer timer = new Timer();
      MessageTimeoutTask msgTask = new MessageTimeoutTask(timer, dataService.get("timeStamp"));
      activity.showMySelfConversationInList
              (userInfo.getSenderName(), userInfo.getSenderIcon(), dataService,
                      0, 1, msgTask);
    } else {
      dataService.put("msgStatus", String.valueOf(2));
      ChatUiHelper.hideLoading(mActivity);
      if (activity != null) {
        activity.showConversationInList
                (userInfo.getSenderName(), userInfo.getSenderIcon(), dataService,
                        0);
      }
    }
  }

  private static void showMessageInFragment(ChatMainFragment fragment, Map<String, String> dataService, Activity mActivity) {
    ChatUserInfo userInfo = ElvaManager.getInstance().getDeviceInfo();
    if (ChatMqttHelper.isServiceAvailable(mActivity)) {
      Timer timer = new Timer();
      MessageTimeoutTask msgTask = new MessageTimeoutTask(timer, dataService.get("timeStamp"));
      fragment.showMySelfConversationInList
              (userInfo.getSenderName(), userInfo.getSenderIcon(), dataService,
                      0, 1, msgTask);
    } else {
      dataService.put("msgStatus", String.valueOf(2));
      ChatUiHelper.hideLoading(mActivity);
      if (fragment != null) {
        fragment.showConversationInList
                (userInfo.getSenderName(), userInfo.getSenderIcon(), dataService,
                        0);
      }
    }
  }

  /**
   * sendMessage, the only caller, always passes "0", so the map holds just timeStamp and msg. For
   * example, with time 1000, the view entry and the PrivateChatRequest both carry 1000. When
   * offline, nothing is sent.
   */
  private static void sendPlainMessage(String imgFlag, String content, Activity activity, ChatMainActivity chatActivity, ChatMainFragment chatFragment) {
    Map<String, String> dataService = new HashMap<>();
    long currentTimeMillis = System.currentTimeMillis();
    if (!"0".equals(imgFlag)) {
      dataService.put("imgFlag", imgFlag);
    }
    dataService.put("timeStamp", String.valueOf(currentTimeMillis));
    dataService.put("msg", content);
    ChatUiHelper.hideLoading(activity);
    if (ChatMqttHelper.isServiceAvailable(activity)) {
      if ("0".equals(imgFlag)) {
        dispatchMessageToViews(dataService, activity);
      }
      PrivateChatRequest request = new PrivateChatRequest(content, imgFlag, currentTimeMillis);
      TaskScheduler.getInstance().startTask(request);
    } else {
      dataService.put("msgStatus", String.valueOf(2));
      ChatUserInfo userInfo = ElvaManager.getInstance().getDeviceInfo();
      if (chatActivity != null) {
        chatActivity.showConversationInList(
            userInfo.getSenderName(), userInfo.getSenderIcon(),
            dataService, 0);
      }
      if (chatFragment != null) {
        chatFragment.showConversationInList(
            userInfo.getSenderName(), userInfo.getSenderIcon(),
            dataService, 0);
      }
    }
  }

  /**
   * Does the same first-match removal and unconditional refresh as removeConversationFromFragment,
   * on the activity's list.
   */
  private static void removeConversationFromActivity(ChatMainActivity activity, String messageId) {
    ArrayList<ChatMessage> dataList = activity.getConversationDataList();
    if (dataList != null && dataList.size() > 0) {
      int len = dataList.size();
      for (int index = 0; index < len; index++) {
        ChatMessage model = dataList.get(index);
        if (model != null && !StringUtils.isEmpty(model.getMessageId())) {
          String msgId = model.getMessageId();
          if (msgId.equals(messageId)) {
            dataList.remove(index);
            break;
          }
        }
      }
    }
    activity.setConversationDataList(dataList);
    activity.refreshConversationListView();
  }

  /**
   * When both views are tracked, the fragment's filtered list replaces the activity's; when
   * neither is tracked, an empty list is returned.
   */
  public static ArrayList<ChatMessage> getConversationList() {
    ArrayList<ChatMessage> dataList = new ArrayList<>();
    ChatMainActivity chatActivity = ActivityTracker.getChatActivity();
    ChatMainFragment chatFragment = ActivityTracker.getChatFragment();
    if (chatActivity != null) {
      dataList = filterVisibleConversations(chatActivity.getConversationDataList());
    }
    if (chatFragment != null) {
      dataList = filterVisibleConversations(chatFragment.getConversationDataList());
    }
    return dataList;
  }

  /**
   * Returns a new list of the non-null entries with status 1 or 2, in order. For example, statuses
   * 1, 0, 2 yield the first and third.
   */
  private static ArrayList<ChatMessage> filterVisibleConversations(ArrayList<ChatMessage> list) {
    ArrayList<ChatMessage> filteredList = new ArrayList<>();
    if (list != null && list.size() > 0) {
      int len = list.size();
      for (int index = 0; index < len; index++) {
        ChatMessage model = list.get(index);
        if (model != null && (model.getStatus() == 1
                || model.getStatus() == 2)) {
          filteredList.add(model);
        }
      }
    }
    return filteredList;
  }

  /**
   * Builds a map with msgStatus "2" and shows it in each tracked view, with no request, upload or
   * timeout task.
   */
  private static void showLocalMessage(String imgFlag, String body,
                                       Activity activity, long currentTimeMillis, ChatMainActivity chatActivity, ChatMainFragment chatFragment) {
    ChatUserInfo userInfo = ElvaManager.getInstance().getDeviceInfo();
    Map<String, String> dataService = new HashMap<>();
    dataService.put("msg", body);
    dataService.put("imgFlag", imgFlag);
    dataService.put("timeStamp", String.valueOf(currentTimeMillis));
    dataService.put("msgStatus", String.valueOf(2));
    ChatUiHelper.hideLoading(activity);
    if (chatActivity != null) {
      chatActivity.showConversationInList(userInfo.getSenderName(), userInfo.getSenderIcon(), dataService, 0);
    }
    if (chatFragment != null) {
      chatFragment.showConversationInList(
              userInfo.getSenderName(), userInfo.getSenderIcon(),
              dataService, 0);
    }
  }
}
