/*
 * Timer task that, on each run scheduled by HandlerTimer, sends an empty message with what 0 to
 * its Handler, and does nothing when the handler is null.
 */
package com.tencent.qqmail.Utilities.timer;

import android.os.Handler;

import java.util.TimerTask;

final class HandlerTask extends TimerTask {

	final HandlerTimer owner;

	final Handler handler;

	final int what;

	HandlerTask(HandlerTimer t, Handler h) {
		owner = t;
		handler = h;
		// 这里用0号消息
		what = 0;
	}

	@Override
	public final void run() {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
