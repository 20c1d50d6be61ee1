/*
 * EventListener whose onEvent ignores every event, with no effect on the activity it is given.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class EmptyCallback implements EventListener {
	final ComposeActivity activity;
	
	EmptyCallback(ComposeActivity activity) {
		this.activity = activity;
	}

    @Override
	public void onEvent(Object event) {
	}
}
