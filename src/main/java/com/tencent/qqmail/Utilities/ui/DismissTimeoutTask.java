/*
 * Timer task armed by TipsController.autoDismissAfter; it closes the dialog through
 * dismissInternal.
 */
package com.tencent.qqmail.Utilities.ui;

final class DismissTimeoutTask implements Runnable {
	DismissTimeoutTask(TipsController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		this.controller.dismissInternal();
	}
	
	final TipsController controller;
}
