package com.tencent.qqmail.Utilities.timer;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public final class HandlerTimer {
	/**
	 * The inner java.util.Timer that we're wrapping
	 */
	private Timer timer;
	/**
	 * Our HandlerTask
	 */
	private TimerTask task;

	/**
	 * Schedule a repeating task to post a message to a Handler.
	 * <p>
	 * The sent msg will always be a message with a 'what' integer of zero (0).
	 *
	 * @param handler
	 *            the Handler we are posting to
	 * @param delay
	 *            the amount of time between the call of the scheduler and when
	 *            running begins
	 * @param period
	 *            the time period between subsequent runs
	 */
	public final void start(Handler handler, long delay, long period) {
		// Each start builds a new Timer and task. Calling start again without stop leaves the
		// earlier task running on its own timer.
		timer = new Timer();
		task = new HandlerTask(this, handler);
		// Timer.schedule is fixed-delay, so a late run pushes later runs back rather than catching
		// up.
		timer.schedule(task, delay, period);
	}

	/**
	 * Cancels the scheduled task.
	 */
	public final void stop() {
		// Requires an earlier start, since task is null until then.
		task.cancel();
		timer.cancel();
	}
}
