/*
 * Click handler that dismisses the given dialog and then calls finishCompose on the activity,
 * whichever view was clicked.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class DismissAndRunClickListener implements OnClickListener {
	final ThemedDialog dialog;
	final ComposeActivity activity;
	
	DismissAndRunClickListener(ComposeActivity a, ThemedDialog dialog) {
		this.activity = a;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		activity.finishCompose();
	}
}
