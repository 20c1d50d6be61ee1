/*
 * Passes each event, cast to TipsActivityCommand, to the activity's handleCommand, unless the
 * activity is finishing.
 */
package com.tencent.qqmail.Utilities.ui;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class TipsResultCallback implements EventListener {
	TipsResultCallback(QMTipsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent(Object obj) {
		if (this.activity.isFinishing()) {
			return;
		}
		
		// Any other object type throws ClassCastException.
		TipsActivityCommand command = (TipsActivityCommand) obj;
		activity.handleCommand(command);
	}
	
	final QMTipsActivity activity;
}
