/*
 * Decodes an image file into the shared static PreviewAttachmentActivity.previewBitmap and reports
 * to the fragment's messageHandler. Message what 2 carries the bitmap, and what 3 signals that no
 * bitmap could be decoded.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Message;

import com.tencent.qqmail.Utilities.format.ImageHelper;

final class ImageLoadRunnable implements Runnable {
	final String path;
	final FragmentFactory fragment;

	ImageLoadRunnable(FragmentFactory fragment, String path) {
		this.fragment = fragment;
		this.path = path;
	}

	@Override
	public final void run() {
		Bitmap bitmap = ImageHelper.decodeFileWithAutoSample(path);
		PreviewAttachmentActivity.previewBitmap = bitmap;
		// If the auto-sampled decode gives null, a full-size decode is tried next; the sample-size
		// loop starts only if that full-size decode runs out of memory.
		if (bitmap == null) {
			try {
				PreviewAttachmentActivity.previewBitmap = BitmapFactory
						.decodeFile(path);
			} catch (OutOfMemoryError oom) {
				// Retry with increasing sample sizes until the bitmap fits in memory.
				int sample = 2;
				// Sample sizes 2 through 29 are tried in turn. If every one runs out of memory,
				// previewBitmap stays null and the failure message is sent.
				while (sample < 30) {
					try {
						BitmapFactory.Options opt = new Options();
						opt.inSampleSize = sample;
						PreviewAttachmentActivity.previewBitmap = BitmapFactory
								.decodeFile(path, opt);
						break;
					} catch (OutOfMemoryError o) {
						sample++;
					}
				}
			}
		}
		if (PreviewAttachmentActivity.previewBitmap != null) {
			Message message = fragment.messageHandler.obtainMessage();
			message.what = 2;
			message.obj = PreviewAttachmentActivity.previewBitmap;
			fragment.messageHandler.sendMessage(message);
			return;
		}
		fragment.messageHandler.sendEmptyMessage(3);
	}

}
