package com.tencent.qqmail.Utilities;

/**
 * Calls an ImageLoadTask's onLoaded; posted to the UI thread by BitmapLoadRunnable.
 */
final class BitmapLoadedRunnable implements Runnable {
	final ImageLoadTask task;
	final ActivityEntry entry;

	BitmapLoadedRunnable(ImageLoadTask task, ActivityEntry entry) {
		this.task = task;
		this.entry = entry;
	}

	@Override
	public final void run() {
		task.onLoaded(entry);
	}
}
