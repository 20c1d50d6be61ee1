package com.tencent.qqmail.Utilities;

/**
 * Loads an image for BitmapCache: load runs on a background thread and fills the entry, onLoaded
 * runs on the UI thread afterwards.
 */
public interface ImageLoadTask {
	void load(ActivityEntry entry);

	void onLoaded(ActivityEntry entry);
}
