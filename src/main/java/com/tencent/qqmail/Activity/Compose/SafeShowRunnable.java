/*
 * Runnable that shows a ThemedDialog when run.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class SafeShowRunnable implements Runnable {
	final ThemedDialog dialog;
	final ComposeActivity activity;
	
	SafeShowRunnable(ComposeActivity activity, ThemedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Any exception from show() is caught and dropped, so the code that posted this runnable
		// never sees it.
		try {
			dialog.show();
		} catch (Exception e) {
		}
	}

}
