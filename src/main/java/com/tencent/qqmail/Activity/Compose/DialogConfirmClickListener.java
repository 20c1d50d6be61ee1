/*
 * Confirms the compose dialog. It clears the delete mark on the selected item view, closes the
 * dialog, then finishes the compose step and refreshes the compose view.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class DialogConfirmClickListener implements OnClickListener {
	final ComposeActivity activity;
	final ThemedDialog dialog;
	
	DialogConfirmClickListener(final ComposeActivity activity, final ThemedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// placeholderView may be null when no item was chosen, so the mark is only cleared when
		// one exists.
		if (activity.placeholderView != null) {
			activity.placeholderView.findViewById(R.id.item_delete).setSelected(false);
		}
		// The dialog is closed before finishCompose so the compose view is refreshed without it on
		// top.
		dialog.dismiss();
		activity.finishCompose();
		activity.refreshComposeView();
	}
}
