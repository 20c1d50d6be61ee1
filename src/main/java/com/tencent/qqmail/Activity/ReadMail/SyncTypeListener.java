/*
 * Stores the sync type text from an event. The value secondTime is handled at once: syncType is
 * reset to empty, a tips message is shown and ClearNotes runs. Any other value stays in syncType
 * for the activity to read.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class SyncTypeListener implements EventListener {
	final ReadMailActivity activity;
	
	SyncTypeListener(ReadMailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void onEvent(Object arg0) {
		this.activity.syncType = arg0.toString() != null ? arg0.toString() : "";
		if (this.activity.syncType.equals("secondTime")) {
			this.activity.syncType = "";
			this.activity.showTips(this.activity.getString(2131427443), 2);
			this.activity.ClearNotes();
		}
	}
}
