/*
 * When its dialog is dismissed, whichever way it closed, turns the send control in the compose
 * activity's footer view back on.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.DialogInterface;

final class DismissRefreshListener implements DialogInterface.OnDismissListener {
	final ComposeActivity activity;
	
	DismissRefreshListener(ComposeActivity activity) {
		this.activity = activity;
	}

    @Override
	public void onDismiss(DialogInterface dialog) {
        activity.footerView.setSendEnabled(true);
	}
}
