/*
 * One-shot TimerTask bound to a message id; when it fires, it stops itself and its Timer, then
 * marks that message timed out through MessageStatus.
 */
package com.miraro.chatbot.timer;

import com.miraro.chatbot.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MessageTimeoutTask extends TimerTask
{
	private Timer timer;

	private String mMessageId;

	public MessageTimeoutTask(Timer timer, String messageId)
	{
		super();
		this.timer = timer;
		mMessageId = messageId;
	}

	@Override
	public void run()
	{
		// task done, cancel task
		cancelTask();

		if (!StringUtils.isEmpty(mMessageId))
		{
			MessageStatus.markTimedOut(mMessageId);
		}
	}

	/**
	 * call once task is done
	 */
	public void cancelTask()
	{
		if (timer != null)
		{
			// Clearing the field makes a second call skip this step, and getTimer then returns
			// null.
			timer.cancel();
			timer = null;
		}

		cancel();
	}

	public Timer getTimer()
	{
		return timer;
	}
}
