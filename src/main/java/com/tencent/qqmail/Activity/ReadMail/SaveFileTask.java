/*
 * Copies an attachment in the background. A result of -1 from copyFile means failure; any other
 * value means success. The outcome goes to activity.handler as message 0 carrying the file name,
 * or as an empty message 1, and MailHandler turns these into a toast or an error tip.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.os.Message;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;

final class SaveFileTask implements Runnable {
	final ReadMailActivity activity;
	final String path;
	final String fileName;
	
	SaveFileTask(ReadMailActivity activity, String path, String name) {
		this.activity = activity;
		this.path = path;
		this.fileName = name;
	}

	@Override
	public final void run() {
		int ret;
		ret = AttachmentUtils.copyFile(this.path, this.fileName);
		if (ret != -1) {          //保存成功
			Message msg = activity.handler.obtainMessage();
			msg.what = 0;
			msg.obj = this.fileName;
			activity.handler.sendMessage(msg);
		} else {
			activity.handler.sendEmptyMessage(1);
		}	
	}
}
