/*
 * Dialog button handler that dismisses the given ThemedDialog and then has ComposeActivity remove
 * the attachment captured at construction. Dismissing first means the dialog is already gone when
 * the attachment list changes.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

import com.tencent.qqmail.Model.QMDomain.AttachInfo;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class AttachOpenClickListener implements View.OnClickListener {
	final ComposeActivity activity;
	final ThemedDialog dialog;
	final AttachInfo attachInfo;
	
	AttachOpenClickListener(ComposeActivity activity, ThemedDialog dialog, AttachInfo attachInfo) {
		this.activity = activity;
		this.dialog = dialog;
		this.attachInfo = attachInfo;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.removeAttach(attachInfo);
	}

}
