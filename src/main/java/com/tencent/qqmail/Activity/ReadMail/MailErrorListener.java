/*
 * Turns a load-failure callback into a MailErrorTask on the UI thread and ignores the value passed
 * in.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class MailErrorListener implements ObjectCallback {
	final ReadMailActivity activity;
	
	MailErrorListener(ReadMailActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public final void onObjectValue(Object arg0) {
		UiThreadHelper.runOnUiThread(new MailErrorTask(this));
	}
}
