/*
 * Click handler wiring a dialog button to ComposeActivity.retrySend for the given activity; it
 * takes nothing from the clicked view.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class DismissAndRefreshClickListener implements OnClickListener {
    final ThemedDialog dialog;
    final ComposeActivity activity;

	DismissAndRefreshClickListener(ComposeActivity a, ThemedDialog dialog) {
		this.activity = a;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Dismisses first, then calls retrySend on the activity.
		dialog.dismiss();
		ComposeActivity.retrySend(activity);
	}
}
