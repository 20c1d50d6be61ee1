/*
 * Runnable that marks one attachment as processed, then refreshes the compose screen's attachment
 * adapter, attach view and send button.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.QMDomain.AttachInfo;

final class AttachProcessedRunnable implements Runnable {
	final ComposeActivity activity;
	final AttachInfo attachInfo;
	
	AttachProcessedRunnable(ComposeActivity activity, AttachInfo attachInfo) {
		this.activity = activity;
		this.attachInfo = attachInfo;
	}

	@Override
	public void run() {
		// The whole update is skipped once sendState is SENDCLOSED.
		if (activity.sendState != ComposeSendState.SENDCLOSED) {
            attachInfo.setProcessed(true);
            activity.attachAdapter.notifyDataSetChanged();
            ComposeActivity.refreshAttachView(activity);
            // onAllAttachProcessed runs only once pendingAttachCount has dropped below zero.
            if (activity.pendingAttachCount < 0) {
                ComposeActivity.onAllAttachProcessed(activity);
            }
            activity.updateSendButton();
		}
	}

}
