/*
 * Forwards a received value, which must be a QMNetworkRequest, to HttpRequestAssignRetryTask on
 * the UI thread, so the activity's request field changes only on the main thread.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.ObjectReceiver;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class HttpRequestAssignListener implements ObjectReceiver {
	final ReadMailActivity activity;
	
	HttpRequestAssignListener(ReadMailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void onValue(Object arg0) {	
		UiThreadHelper.runOnUiThread(new HttpRequestAssignRetryTask(this, arg0));
	}
}
