package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

/**
 * Takes the first value of a pair callback, which must be a MailUI, and hands it to
 * MailDataUpdateTask on the UI thread.
 */
final class MailDataListener implements PairListener {
	final ReadMailActivity activity;
	
	MailDataListener(ReadMailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void onPair(Object arg0, Object arg1) {
		UiThreadHelper.runOnUiThread(new MailDataUpdateTask(this, arg0));
	}
}
