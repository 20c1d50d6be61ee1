/*
 * Posts a MailDisappearTask to the UI thread for any event, so mailDisappear always runs on the
 * main thread.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class MailDisappearListener implements EventListener {
	final ReadMailActivity activity;
	
	MailDisappearListener(ReadMailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void onEvent(Object arg0) {
		UiThreadHelper.runOnUiThread(new MailDisappearTask(this));
	}	
}
