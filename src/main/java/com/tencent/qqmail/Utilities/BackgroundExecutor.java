/*
 * Runs every submitted Runnable one after another on one background thread, started with the first
 * getInstance call and stopped nowhere in this class.
 */
package com.tencent.qqmail.Utilities;

import android.os.HandlerThread;
import android.os.Message;

/**
 * 后台串行执行器：一个HandlerThread，任务按提交顺序在其上运行，TimedHandler记录当前任务的标签和开始时间。
 */
public final class BackgroundExecutor {
	private static BackgroundExecutor instance = null;
	private final TimedHandler handler;

	private BackgroundExecutor() {
		HandlerThread thread = new HandlerThread("BackgroundExecutor");
		thread.start();
		handler = new TimedHandler(thread.getLooper());
	}

	public static synchronized BackgroundExecutor getInstance() {
		if (instance == null) {
			instance = new BackgroundExecutor();
		}
		return instance;
	}

	/**
	 * tag names the task while it runs (TimedHandler.currentTag).
	 */
	public final void execute(Runnable runnable, String tag) {
		// Message.obtain with a Runnable sets it as the callback, so the handler runs it; obj
		// carries the tag.
		Message message = Message.obtain(handler, runnable);
		message.obj = tag;
		handler.sendMessage(message);
	}
}
