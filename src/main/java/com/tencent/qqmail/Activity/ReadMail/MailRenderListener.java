/*
 * Hands the rendered mail object to MailRenderTask on the UI thread and performs no work itself.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.ObjectListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class MailRenderListener implements ObjectListener{
	final ReadMailActivity activity;
	
	MailRenderListener(ReadMailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void onObject(Object arg0) {
		UiThreadHelper.runOnUiThread(new MailRenderTask(this, arg0));
	}
}
