/*
 * Ignores both values of a pair callback and posts a MailSnapshotTask to the UI thread.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class MailSnapshotListener implements PairListener {
	final ReadMailActivity activity;
	
	MailSnapshotListener(ReadMailActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public final void onPair(Object arg0, Object arg1) {
		UiThreadHelper.runOnUiThread(new MailSnapshotTask(this));
	}
}
