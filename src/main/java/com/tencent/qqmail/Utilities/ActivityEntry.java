package com.tencent.qqmail.Utilities;

import android.graphics.Bitmap;

/**
 * One entry of BitmapCache: the loaded bitmap (null when loading failed) and whether loading ran
 * out of memory.
 */
public final class ActivityEntry {
	public Bitmap bitmap;
	public boolean outOfMemory;
}
