/*
 * Callback that ignores the value it is given and only asks the compose screen to refresh its note
 * information.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.ObjectCallback;

final class ComposeResultListener implements ObjectCallback {
	final ComposeActivity activity;
	
	ComposeResultListener(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onObjectValue(Object param) {
		activity.refreshNoteInfo();
	}
}
