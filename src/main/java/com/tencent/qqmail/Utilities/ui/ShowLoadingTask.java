package com.tencent.qqmail.Utilities.ui;

import com.tencent.qqmail.Utilities.UiThreadHelper;

/**
 * Shows the spinner with the given text and no auto-dismiss, like ShowUploadingTask.
 */
final class ShowLoadingTask implements Runnable {
	ShowLoadingTask(TipsController compositionDialog, String text) {
		this.controller = compositionDialog;
		this.text = text;
	}

	@Override
	public final void run() {
		if (controller.dialog != null) {
			controller.dialog.showLoading(text);
		}

		// remove cancel tasks
		UiThreadHelper.removeFromUiThread(controller.delayedTask);
		controller.dismissed = false;
		controller.dismissPending = false;

		if (controller.dialog != null) {
			try {
				controller.dialog.show();
			} catch (Exception e) {
				/* NOP */
			}
		}
	}

	final TipsController controller;
	final String text;
}
