/*
 * Shows informational text, reopens the dialog and arms a 1000 ms auto-dismiss; posted by
 * TipsController.showInfo.
 */
package com.tencent.qqmail.Utilities.ui;

import com.tencent.qqmail.Utilities.UiThreadHelper;

final class ShowInfoTask implements Runnable {
	ShowInfoTask(TipsController compositionDialog, String message) {
		controller = compositionDialog;
		this.message = message;
	}

	@Override
	public final void run() {
		if (controller.dialog != null) {
			controller.dialog.showInfo(message);
		}
		
		// cancel a pending auto-dismiss
		UiThreadHelper.removeFromUiThread(controller.delayedTask);
		
		// Cleared before autoDismissAfter below, which arms no timer while dismissed is true.
		controller.dismissed = false;
		controller.dismissPending = false;
		
		if ( controller.dialog != null ) {
			try { 
			    controller.dialog.show();			
			} catch (Exception e) {
			    /* NOP */
			}
		}
		
		controller.autoDismissAfter(1000);
	}
	
	final TipsController controller;
	final String message;
}
