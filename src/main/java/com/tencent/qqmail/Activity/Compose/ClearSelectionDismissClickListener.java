/*
 * Click handler for a dialog button: unselects the avatar icon in the placeholder view when there
 * is one, then dismisses the dialog.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class ClearSelectionDismissClickListener implements OnClickListener {
	final ThemedDialog dialog;
	final ComposeActivity activity;
	
	ClearSelectionDismissClickListener(ComposeActivity a, ThemedDialog dialog) {
		this.activity = a;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
        if (activity.placeholderView != null) {
            activity.placeholderView.findViewById(R.id.avatar_icon_iv).setSelected(false);
        }
		
		// Dismiss runs last, after the selection is cleared, and happens even when placeholderView
		// is null.
		dialog.dismiss();
	}
}
