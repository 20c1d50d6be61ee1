/*
 * Runs the compose screen's startup steps as one task: listeners first, then mail info, then
 * justCreate.
 */
package com.tencent.qqmail.Activity.Compose;

final class ComposeInitTask implements Runnable {
	final ComposeActivity activity;
	
	ComposeInitTask(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Listeners are set up before mail info loads, so results arriving during loading have a
		// receiver.
		activity.initListeners();
		activity.initMailInfo();
		activity.justCreate();
	}
}
