/*
 * Turns any object callback into a FootBarResetTask on the UI thread and drops the value, so the
 * footer reset always runs on the main thread.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class FootBarResetListener implements ObjectCallback {
	final ReadMailActivity activity;
	
	FootBarResetListener(ReadMailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void onObjectValue(Object arg0) {
		UiThreadHelper.runOnUiThread(new FootBarResetTask(this));
	}
}
