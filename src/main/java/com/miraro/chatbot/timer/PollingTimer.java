/*
 * A singleton Timer that starts a FetchMsgTask on a new thread, first at once and then every
 * ElvaManager.lastTimestamp seconds. stopAll cancels both the timer and the poll task and clears
 * the instance. The next startPolling or getInstance then builds a new Timer, since a cancelled
 * Timer cannot schedule again.
 */
package com.miraro.chatbot.timer;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.elva.task.FetchMsgTask;

import java.util.Timer;
import java.util.TimerTask;

public class PollingTimer extends Timer
{
	private static PollingTimer instance;
	private static TimerTask pollTask;

	private PollingTimer()
	{
		super();
	}

	public static PollingTimer getInstance()
	{
		if (null == instance)
		{
			instance = new PollingTimer();
		}
		return instance;
	}

	public void stopAll()
	{
		// Reset here alongside the timer so both stop together.
		ElvaManager.sentQuery = false;

		if (instance != null)
		{
			instance.cancel();
			instance = null;
		}
		if (pollTask != null)
		{
			pollTask.cancel();
			pollTask = null;
		}
	}

	public void startPolling()
	{
		if (pollTask != null)
		{
			// A TimerTask can be scheduled only once, so the running one is replaced.
			pollTask.cancel();
			pollTask = null;
		}
		if (pollTask == null)
		{
			pollTask = new TimerTask()
			{
				@Override
				public void run()
				{
					FetchMsgTask fetchMsgTask = new FetchMsgTask();

					new Thread(fetchMsgTask).start();
				}
			};
		}

		// stopAll may have cleared the instance. ElvaManager.lastTimestamp must be positive,
		// because Timer.schedule rejects a period of zero or less.
		if (instance == null)
		{
			instance = new PollingTimer();
		}

		// period is given in seconds
		instance.schedule(pollTask, 0, ElvaManager.lastTimestamp * 1000L);
	}
}
