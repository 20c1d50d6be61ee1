/*
 * Posted by TipsController.hide; it closes the dialog through dismissInternal, exactly as the
 * dismiss tasks do.
 */
package com.tencent.qqmail.Utilities.ui;

final class HideDialogTask implements Runnable {
	HideDialogTask(TipsController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		this.controller.dismissInternal();
	}
	
	final TipsController controller;
}
