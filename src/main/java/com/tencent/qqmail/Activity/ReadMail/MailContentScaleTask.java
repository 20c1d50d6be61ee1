/*
 * Stores the web view width and zoom scale into the mail's content object and saves the whole mail
 * through MailStorage. There is no hasfinish check and no thread switch here, so mailData and its
 * content must be non-null when the task runs.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailStorage;

final class MailContentScaleTask implements Runnable {
	final float width;
	final float scale;
	final ReadMailActivity activity;
	
	MailContentScaleTask(ReadMailActivity activity, float width, float scale) {
		this.activity = activity;
		this.width = width;
		this.scale = scale;
	}
	
	@Override
	public final void run() {
		activity.mailData.getContent().setWidth(width);
		activity.mailData.getContent().setScale(scale);
		MailController.getInstance();
		MailController.getMailCache();
        // Saving goes through MailStorage.getInstance(); the two calls above return values that
        // are not used.
        MailStorage.getInstance().updateMail(activity.mailData);
	}
}
