/*
 * When the menu dialog is dismissed, clears the selected state of the anchor view, if one is set,
 * and then restores the activity's selected item.
 */
package com.tencent.qqmail.MailList;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class MenuDismissListener implements OnDismissListener {
	final MailListActivity activity;

	MenuDismissListener(MailListActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialogInterface) {
		if (this.activity.dialogAnchorView != null) {
			this.activity.dialogAnchorView.setSelected(false);
		}
		this.activity.restoreSelectedItem();
	}
}
