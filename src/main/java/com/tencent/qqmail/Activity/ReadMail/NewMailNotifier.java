/*
 * Shows a tips message with the count text of newly received mail and then clears notes. An empty
 * string is skipped. The payload must be non-null because toString is called on it.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class NewMailNotifier implements EventListener {
	final ReadMailActivity activity;
	
	NewMailNotifier(ReadMailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void onEvent(Object arg0) {
		if (arg0.toString() != null && !arg0.toString().equals("")) {
			this.activity.showTips("收到" + arg0.toString() + "封邮件", 1);
			this.activity.ClearNotes();
		}
	}		
}
