/*
 * Passes a received network request object to HttpRequestAssignTask on the UI thread instead of
 * assigning it on the caller's thread.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.ObjectReceiver;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class HttpRequestListener implements ObjectReceiver {
	final ReadMailActivity activity;
	
	HttpRequestListener(ReadMailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void onValue(Object arg0) {	
		UiThreadHelper.runOnUiThread(new HttpRequestAssignTask(this, arg0));
	}
}
