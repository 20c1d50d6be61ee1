/*
 * Dialog button handler that dismisses the dialog and then calls the static
 * ComposeActivity.exitCompose, which takes no activity argument.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class ExitClickListener implements View.OnClickListener {
	final ComposeActivity activity;
	final ThemedDialog dialog;
	
	ExitClickListener(ComposeActivity activity, ThemedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		ComposeActivity.exitCompose();
	}
}
