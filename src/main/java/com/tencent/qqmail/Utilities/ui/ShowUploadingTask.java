/*
 * Shows the loading state with fixed text and no auto-dismiss, so it stays until dismissed; posted
 * by showLoading(DialogCallback).
 */
package com.tencent.qqmail.Utilities.ui;

import com.tencent.qqmail.Utilities.UiThreadHelper;

final class ShowUploadingTask implements Runnable {
	ShowUploadingTask(TipsController compositionDialog) {
		this.controller = compositionDialog;
	}

	@Override
	public final void run() {
		if (controller.dialog != null) {
			controller.dialog.showLoading("照片上传中…");
		}
		
		// remove cancel tasks
		UiThreadHelper.removeFromUiThread(controller.delayedTask);
		// The flags are reset as in the other show tasks, but no timer follows.
		controller.dismissed = false;
		controller.dismissPending = false;
		
		if ( controller.dialog != null ) {
			try { 
			    controller.dialog.show();			
			} catch (Exception e) {
			    /* NOP */
			}
		}
		
	}
	
	final TipsController controller;
}
