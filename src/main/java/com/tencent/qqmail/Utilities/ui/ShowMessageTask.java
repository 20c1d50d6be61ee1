/*
 * Shows a plain message and reopens the dialog without arming any timer, so it stays up until
 * something dismisses it; posted by showMessage and showUploading.
 */
package com.tencent.qqmail.Utilities.ui;

import com.tencent.qqmail.Utilities.UiThreadHelper;

final class ShowMessageTask implements Runnable {
	ShowMessageTask(TipsController compositionDialog, String message) {
		controller = compositionDialog;
		this.message = message;
	}

	@Override
	public final void run() {
		if (controller.dialog != null) {
			controller.dialog.showMessage(message);
		}

		// cancel a pending auto-dismiss
		UiThreadHelper.removeFromUiThread(controller.delayedTask);

		// Because the pending timer was removed above, an earlier tip's timeout cannot close this
		// message.
		controller.dismissed = false;
		controller.dismissPending = false;

		if ( controller.dialog != null ) {
			try { 
			    controller.dialog.show();			
			} catch ( Exception e ) {
			    /* NOP */
			}
		}
	}
	
	final TipsController controller;
	final String message;
}
