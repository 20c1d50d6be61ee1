/*
 * Posted by TipsController.dismissAsync to close the dialog through dismissInternal on the UI
 * thread.
 */
package com.tencent.qqmail.Utilities.ui;

final class DismissDialogTask implements Runnable {
	DismissDialogTask(TipsController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.dismissInternal();
	}
	
	final TipsController controller;
}
