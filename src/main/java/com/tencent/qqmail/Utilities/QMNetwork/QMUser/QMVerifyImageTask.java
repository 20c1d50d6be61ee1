/*
 * Downloads a user status's verification image from its vurl with ".gif" appended and hands the
 * bitmap to the login image callback. A missing or empty vurl, a null bitmap or any exception
 * leads instead to the branch that reads the dialog callback.
 */
package com.tencent.qqmail.Utilities.QMNetwork.QMUser;

import android.graphics.Bitmap;

import com.tencent.qqmail.Activity.Login.LoginCallbackHolder;
import com.tencent.qqmail.Utilities.image.BitmapDownloader;

final class QMVerifyImageTask implements Runnable {
	final LoginCallbackHolder callback;
	final QMUserStatus status;

	QMVerifyImageTask(QMUserStatus qmuserstatus, LoginCallbackHolder loginholder) {
		status = qmuserstatus;
		callback = loginholder;
	}

	@Override
	public final void run() {
		// The early return needs a dialog callback; without one, a null verify reaches the
		// download line, and its NullPointerException is caught below.
		if ((status.getVerify() == null || "".equals(status.getVerify().getVurl())) && callback.getDialogCallback() != null) {
			callback.getDialogCallback();
			return;
		}
		try {
			Bitmap bitmap;
			bitmap = BitmapDownloader.downloadBitmap((new StringBuilder()).append(status.getVerify().getVurl()).append(".gif").toString());
			if (bitmap != null) {
				if (callback.getImageCallback() != null) {
					callback.getImageCallback().onImageLoaded(bitmap);
				}
			} else if (callback.getDialogCallback() != null) {
				callback.getDialogCallback();
			}
		} catch (Exception exception) {
			if(callback.getDialogCallback() != null) {
				callback.getDialogCallback();
			}
		}
	}
}
