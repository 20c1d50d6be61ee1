package com.tencent.qqmail.View.ImageView;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.qqmail.Utilities.format.ImageHelper;

/**
 * Zoomable image view that decodes the picture from a file itself (sampled down for big files).
 * Used for large GIFs, shown as still pictures.
 */
public class FileGestureImageView extends QMGestureImageView {

	public FileGestureImageView(Context context, String filePath) {
		super(context, 0);
		Bitmap bitmap = ImageHelper.decodeFileWithAutoSample(filePath);
		if (bitmap != null) {
			setImageWidth(bitmap.getWidth());
			setImageHeight(bitmap.getHeight());
			setImageBitmap(bitmap);
		}
	}
}
