package com.tencent.qqmail.Utilities;

/**
 * Runs an ImageLoadTask's load in the background, caches the result, then hands the entry to
 * onLoaded on the UI thread.
 */
final class BitmapLoadRunnable implements Runnable {
	final BitmapCache owner;
	final String path;
	final ImageLoadTask task;

	BitmapLoadRunnable(BitmapCache bitmapCache, String path, ImageLoadTask task) {
		this.owner = bitmapCache;
		this.path = path;
		this.task = task;
	}

	@Override
	public final void run() {
		ActivityEntry entry = new ActivityEntry();
		try {
			task.load(entry);
		} finally {
			owner.put(path, entry);
		}
		UiThreadHelper.runOnUiThread(new BitmapLoadedRunnable(task, entry));
	}
}
