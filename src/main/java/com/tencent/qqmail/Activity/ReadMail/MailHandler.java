/*
 * Handles file-save results that SaveFileTask sends from its background thread, on the thread
 * whose looper the handler was created with. Code 0 hides the tips and shows a toast with the
 * saved name, 1 shows the default error, and 2 only hides the tips. Any other code is ignored.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;

final class MailHandler extends Handler {
	final ReadMailActivity activity;
	
	MailHandler(ReadMailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void handleMessage(Message msg) {
		  switch (msg.what) {
		  	case 0:
		  		activity.qmTips.hide();
				// msg.obj must be the saved file name string that SaveFileTask puts in the
				// message.
				String msgfin = "文件已保存至:" + (String) msg.obj;
				AttachmentUtils.showToast(activity, 2131427511, msgfin);
		  		break;
		  	case 1:
		  		activity.qmTips.showDefaultError();
				break;
		  	case 2:
		  		activity.qmTips.hide();
		  		break;
		  }
	}
}
