/*
 * Dialog button listener that dismisses the dialog for any button, without consulting the stored
 * activity or the button index.
 */
package com.tencent.qqmail.MailList;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DialogDismissListener implements OnClickListener {
	final MailListActivity activity;

	DialogDismissListener(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
