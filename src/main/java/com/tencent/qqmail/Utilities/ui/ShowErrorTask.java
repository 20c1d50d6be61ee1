/*
 * Shows the given error text, reopens the dialog and arms a 1000 ms auto-dismiss; posted by
 * TipsController.showError.
 */
package com.tencent.qqmail.Utilities.ui;

import com.tencent.qqmail.Utilities.UiThreadHelper;

final class ShowErrorTask implements Runnable {
	ShowErrorTask(TipsController compositionDialog, String message) {
		controller = compositionDialog;
		this.message = message;
	}

	@Override
	public final void run() {
		if (controller.dialog != null) {
			controller.dialog.showError(message);
		}

		// cancel a pending auto-dismiss
		UiThreadHelper.removeFromUiThread(controller.delayedTask);

		// Must be false before autoDismissAfter runs, or no timer is armed.
		controller.dismissed = false;
		controller.dismissPending = false;

		if ( controller.dialog != null ) {
			try { 
			    // Exceptions from show are swallowed, and the timer is still armed.
			    controller.dialog.show();			
			} catch ( Exception e ) {
			    /* NOP */
			}
		}

		controller.autoDismissAfter(1000);
	}
	
	final TipsController controller;
	final String message;
}
