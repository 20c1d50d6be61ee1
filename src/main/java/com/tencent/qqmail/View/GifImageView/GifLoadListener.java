package com.tencent.qqmail.View.GifImageView;

/**
 * Told when a GIF cannot be decoded, so the caller can show the file another way.
 */
public interface GifLoadListener {
	void onLoadFailed();
}
