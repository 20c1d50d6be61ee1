/*
 * Receives an object callback and posts an EmptyCheckTask to the UI thread, ignoring the value
 * passed in.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class EmptyCheckListener implements ObjectCallback {
	final ReadMailActivity activity;
	
	EmptyCheckListener(ReadMailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void onObjectValue(Object arg0) {
		UiThreadHelper.runOnUiThread(new EmptyCheckTask(this));
	}
}
