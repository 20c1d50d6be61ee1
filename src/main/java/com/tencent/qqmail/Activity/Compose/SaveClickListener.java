/*
 * Dialog button handler that dismisses the dialog and then calls ComposeActivity.saveDraft on the
 * activity given at construction.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class SaveClickListener implements View.OnClickListener {
	final ComposeActivity activity;
	final ThemedDialog dialog;
	
	SaveClickListener(ComposeActivity activity, ThemedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		ComposeActivity.saveDraft(activity);
	}

}
