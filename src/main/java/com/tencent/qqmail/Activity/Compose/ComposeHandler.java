/*
 * Handler that, for message code 0 only, starts a WorkerThread to save the activity's local draft;
 * any other code is ignored.
 */
package com.tencent.qqmail.Activity.Compose;

import android.os.Handler;
import android.os.Message;

final class ComposeHandler extends Handler {
	final ComposeActivity activity;
	
	ComposeHandler(ComposeActivity activity) {
		this.activity = activity;
	}
	
    @Override
	public void handleMessage(Message message) {
		if (message.what == 0) {
	        (new WorkerThread(this)).start();
		}
	}
}
