/*
 * When its dialog is dismissed by any route, hides the loading view of the QMComposeAttachItem
 * given at construction, so that item does not stay in its loading state.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.DialogInterface;

final class AttachDismissListener implements DialogInterface.OnDismissListener {
	final ComposeActivity activity;
	final QMComposeAttachItem item;
	
	AttachDismissListener(ComposeActivity activity, QMComposeAttachItem item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		item.hideLoadingView();
	}
}
