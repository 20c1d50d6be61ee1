/*
 * Closes the dialog it was built with when tapped, without touching compose state; the activity
 * reference is held but not used.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class DialogCancelClickListener implements OnClickListener {
	final ComposeActivity activity;
	final ThemedDialog dialog;

	DialogCancelClickListener(final ComposeActivity activity, final ThemedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
