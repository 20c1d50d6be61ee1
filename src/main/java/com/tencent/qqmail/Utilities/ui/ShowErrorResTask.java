/*
 * Shows an error whose text comes from a fixed string resource, reopens the dialog and arms a 1000
 * ms auto-dismiss; posted by showDefaultError.
 */
package com.tencent.qqmail.Utilities.ui;

import com.tencent.qqmail.Utilities.UiThreadHelper;

final class ShowErrorResTask implements Runnable {
	final int errorResId;
	
	ShowErrorResTask(TipsController compositionDialog) {
		controller = compositionDialog;
		this.errorResId = 2131427497;
	}

	@Override
	public final void run() {
		if (controller.dialog != null) {
			controller.dialog.showError(controller.context.getString(errorResId));
		}
		
		// cancel a pending auto-dismiss
		UiThreadHelper.removeFromUiThread(controller.delayedTask);
		
		// Cleared before autoDismissAfter, which arms nothing while dismissed is true.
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
}
