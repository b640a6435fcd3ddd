/*
 * Changes the state of one chat message, found by its id, in both the chat activity's list and the
 * chat fragment's list that ActivityTracker returns. markTimedOut sets status 2, markAnswered
 * cancels the message's timeout task and sets status 3, and extendTimeout replaces a pending
 * timeout task with a new one due in two minutes. Each public method checks the activity and the
 * fragment separately and updates whichever is present. Every helper does nothing when the list is
 * null or empty or the id is empty, and stops at the first match.
 */
package com.miraro.chatbot.timer;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.op.ChatMainFragment;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.ArrayList;
import java.util.Timer;

public class MessageStatus
{
	/**
	 * MessageTimeoutTask.run calls this once its delay has passed.
	 */
	public static void markTimedOut(String messageId)
	{
		ChatMainActivity activity = ActivityTracker.getChatActivity();
		ChatMainFragment chatMainFragment = ActivityTracker.getChatFragment();

		if (activity != null)
		{
			timeoutInActivity(activity, messageId);

		}

		if (chatMainFragment != null)
		{
			timeoutInFragment(chatMainFragment, messageId);
		}
	}

	private static void timeoutInActivity(ChatMainActivity activity, String messageId)
	{
		ArrayList<ChatMessage> msgList = activity.getMsgList();
		if (msgList != null && msgList.size() > 0)
		{
			if (!StringUtils.isEmpty(messageId))
			{
				int size = msgList.size();

				for (int i = 0; i < size; i++)
				{
					ChatMessage msg = msgList.get(i);

					// Only the first message whose non-empty id equals messageId is changed; later
					// duplicates keep their status.
					if (msg != null && !StringUtils.isEmpty(msg.getMsgId()) && msg.getMsgId().equals(messageId))
					{
						// mark message as timed out
						msg.setStatus(2);
						break;
					}
				}
				// The same list is handed back through setMsgList whether or not a message
				// matched.
				activity.setMsgList(msgList);
			}

		}

	}

	/**
	 * Same search as timeoutInActivity, run over the fragment's conversation list.
	 */
	private static void timeoutInFragment(ChatMainFragment fragment, String messageId)
	{
		ArrayList<ChatMessage> msgList = fragment.getConversationDataList();
		if (msgList != null && msgList.size() > 0)
		{
			if (!StringUtils.isEmpty(messageId))
			{
				int size = msgList.size();

				for (int i = 0; i < size; i++)
				{
					ChatMessage msg = msgList.get(i);

					if (msg != null && !StringUtils.isEmpty(msg.getMsgId()) && msg.getMsgId().equals(messageId))
					{
						// mark message as timed out
						msg.setStatus(2);
						break;
					}
				}
				fragment.setConversationDataList(msgList);
			}

		}

	}

	public static void markAnswered(String messageId)
	{
		ChatMainActivity activity = ActivityTracker.getChatActivity();
		ChatMainFragment chatMainFragment = ActivityTracker.getChatFragment();

		if (activity != null)
		{
			answerInActivity(activity, messageId);

		}

		if (chatMainFragment != null)
		{
			answerInFragment(chatMainFragment, messageId);
		}
	}

	/**
	 * cancelTask also cancels the task's Timer. Clearing the task field afterwards makes
	 * extendTimeout skip this message, and status 3 is then set.
	 */
	private static void answerInActivity(ChatMainActivity activity, String messageId)
	{
		ArrayList<ChatMessage> msgList = activity.getMsgList();
		if (msgList != null && msgList.size() > 0)
		{
			if (!StringUtils.isEmpty(messageId))
			{
				int size = msgList.size();

				for (int i = 0; i < size; i++)
				{
					ChatMessage msg = msgList.get(i);

					if (msg != null && !StringUtils.isEmpty(msg.getMsgId()) && msg.getMsgId().equals(messageId))
					{
						// task is done, cancel it
						if (msg.getTimeoutTask() != null)
						{
							msg.getTimeoutTask().cancelTask();
						}
						// mark timer as null
						msg.setTimeoutTask(null);

						// mark message as answered
						msg.setStatus(3);

						break;
					}
				}

				activity.setMsgList(msgList);
			}
		}
	}

	/**
	 * Same steps as answerInActivity, run on the fragment's list.
	 */
	private static void answerInFragment(ChatMainFragment fragment, String messageId)
	{
		ArrayList<ChatMessage> msgList = fragment.getConversationDataList();
		if (msgList != null && msgList.size() > 0)
		{
			if (!StringUtils.isEmpty(messageId))
			{
				int size = msgList.size();

				for (int i = 0; i < size; i++)
				{
					ChatMessage msg = msgList.get(i);

					if (msg != null && !StringUtils.isEmpty(msg.getMsgId()) && msg.getMsgId().equals(messageId))
					{
						// task is done, cancel it
						if (msg.getTimeoutTask() != null)
						{
							msg.getTimeoutTask().cancelTask();
						}
						// mark timer as null
						msg.setTimeoutTask(null);

						// mark message as answered
						msg.setStatus(3);

						break;
					}
				}

				fragment.setConversationDataList(msgList);
			}
		}

	}

	/**
	 * Only a message that still holds a timeout task is extended, so answered messages are left
	 * alone.
	 */
	public static void extendTimeout(String msgId)
	{
		ChatMainActivity activity = ActivityTracker.getChatActivity();
		ChatMainFragment chatMainFragment = ActivityTracker.getChatFragment();

		if (activity != null)
		{
			extendInActivity(activity, msgId);

		}

		if (chatMainFragment != null)
		{
			extendInFragment(chatMainFragment, msgId);
		}
	}

	/**
	 * Unlike the timeout and answer helpers, this one does not write the list back.
	 */
	private static void extendInActivity(ChatMainActivity activity, String messageId)
	{
		ArrayList<ChatMessage> msgList = activity.getMsgList();
		if (msgList != null && msgList.size() > 0)
		{
			if (!StringUtils.isEmpty(messageId))
			{
				int size = msgList.size();

				for (int i = 0; i < size; i++)
				{
					ChatMessage msg = msgList.get(i);

					if (msg != null && !StringUtils.isEmpty(msg.getMsgId()) && msg.getMsgId().equals(messageId)
							&& msg.getTimeoutTask() != null)
					{
						// schedule the timeout again: a TimerTask runs only once, so the pending
						// task is cancelled and a new one takes its place on the same Timer
						Timer timer = msg.getTimeoutTask().getTimer();
						// cancel() is used instead of cancelTask(), because cancelTask would also
						// cancel the Timer, and the schedule call below would then throw
						// IllegalStateException.
						msg.getTimeoutTask().cancel();
						msg.setTimeoutTask(new MessageTimeoutTask(timer, messageId));
						// 2 * 60 * 1000 = 120000 ms, counted from this call, not from when the
						// first task was scheduled.
						timer.schedule(msg.getTimeoutTask(), 2 * 60 * 1000);

						break;
					}
				}
			}
		}
	}

	private static void extendInFragment(ChatMainFragment fragment, String messageId)
	{
		ArrayList<ChatMessage> msgList = fragment.getConversationDataList();
		if (msgList != null && msgList.size() > 0)
		{
			if (!StringUtils.isEmpty(messageId))
			{
				int size = msgList.size();

				for (int i = 0; i < size; i++)
				{
					ChatMessage msg = msgList.get(i);

					if (msg != null && !StringUtils.isEmpty(msg.getMsgId()) && msg.getMsgId().equals(messageId)
							&& msg.getTimeoutTask() != null)
					{
						// schedule the timeout again, as in extendInActivity
						Timer timer = msg.getTimeoutTask().getTimer();
						// cancel() keeps the Timer usable, for the same reason as in
						// extendInActivity.
						msg.getTimeoutTask().cancel();
						msg.setTimeoutTask(new MessageTimeoutTask(timer, messageId));
						timer.schedule(msg.getTimeoutTask(), 2 * 60 * 1000);

						break;
					}
				}

			}
		}
	}
}
