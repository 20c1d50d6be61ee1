/*
 * Dialog button handler that dismisses the confirmation dialog and then calls
 * ComposeActivity.discardDraft on the activity it was built with.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class DiscardClickListener implements View.OnClickListener {
	final ComposeActivity activity;
	final ThemedDialog dialog;
	
	DiscardClickListener(ComposeActivity activity, ThemedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		ComposeActivity.discardDraft(activity);
	}

}
