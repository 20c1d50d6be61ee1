/*
 * Closes the reader when a delete event names the mail on screen. The payload must be a HashMap;
 * its mailid entry is compared with the activity's mailId, and a missing entry is ignored.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

import java.util.HashMap;

final class MailDeleteListener implements EventListener {
	final ReadMailActivity activity;

	MailDeleteListener(ReadMailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onEvent(Object arg0) {
        HashMap params = (HashMap) arg0;
        String delId = (String) params.get("mailid");
        if (delId != null && delId.equals(activity.mailId)) {
        	activity.finish();
        }
	}	
}
