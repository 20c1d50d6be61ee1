/*
 * Links the compose tips dialog's life cycle to the send flow. Showing it cancels a busy send, and
 * dismissing it lets the screen finish if the mail was saved.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Utilities.ui.DialogCallback;
import com.tencent.qqmail.Utilities.ui.TipsController;

final class ComposeUiListener extends DialogCallback {
	final ComposeActivity activity;

	ComposeUiListener(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShown(final TipsController controller) {
		activity.cancelSendIfBusy();
	}

	@Override
	public void onDismissed() {
		activity.finishIfSaved();
	}
}
