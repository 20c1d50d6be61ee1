/*
 * Toggles edit mode on click: while editing it clears the selection and returns, otherwise it
 * enters edit mode.
 */
package com.tencent.qqmail.MailList;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleEditClickListener implements OnClickListener {
	final MailListActivity activity;

	ToggleEditClickListener(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.isEditing()) {
			activity.clearSelection();
			return;
		}
		activity.enterEditMode();
	}

}
