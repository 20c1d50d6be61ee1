/*
 * Tears a TipsController down on the UI thread, leaving its dialog and context null.
 */
package com.tencent.qqmail.Utilities.ui;

final class RecycleTipsTask implements Runnable {
	RecycleTipsTask(TipsController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		// Cleared first so that the dismissal below reaches no callback.
		this.controller.callback = null;
		this.controller.dismissInternal();
		this.controller.context = null;
		this.controller.delayedTask = null;
		this.controller.dialog.recycle();
		this.controller.dialog = null;
		this.controller.tag = null;
	}
	
	final TipsController controller;
}
