/*
 * Shows success text, reopens the dialog and closes it after a delay; posted by showSuccess.
 */
package com.tencent.qqmail.Utilities.ui;

import com.tencent.qqmail.Utilities.UiThreadHelper;

final class ShowSuccessTask implements Runnable {
    final String message;
    /**
     * Set to 0 by the only constructor, so run always falls back to 1000 ms.
     */
    final long delay;
	
	ShowSuccessTask(TipsController compositionDialog, String message) {
		controller = compositionDialog;
		this.message = message;
		this.delay = 0L;
	}

	@Override
	public final void run() {
		if (controller.dialog != null) {
			controller.dialog.showSuccess(message);
		}
		
		// cancel a pending auto-dismiss
		UiThreadHelper.removeFromUiThread(controller.delayedTask);
		
		controller.dismissed = false;
		controller.dismissPending = false;
		
		if ( controller.dialog != null ) {
			try { 
			    controller.dialog.show();			
			} catch (Exception e) {
			    /* NOP */
			}
		}
		
		// A positive delay would be used as is; zero or a negative value means 1000 ms.
		controller.autoDismissAfter((delay > 0) ? delay : 1000);
	}
	
	final TipsController controller;
}
