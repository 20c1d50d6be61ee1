/*
 * Hands the loaded object, which may be null, to MailInitTask on the UI thread.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.ObjectListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class MailLoadListener implements ObjectListener{
	final ReadMailActivity activity;
	
	MailLoadListener(ReadMailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void onObject(Object arg0) {
		UiThreadHelper.runOnUiThread(new MailInitTask(this, arg0));
	}
}
