/*
 * Dialog button handler that first dismisses the given ThemedDialog and then asks ComposeActivity
 * to preview an attachment.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

import com.tencent.qqmail.Model.QMDomain.AttachInfo;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class AttachDeleteClickListener implements View.OnClickListener {
	final ComposeActivity activity;
	final ThemedDialog dialog;
	final AttachInfo attachInfo;
	final int index;
	
	AttachDeleteClickListener(ComposeActivity activity, ThemedDialog dialog, AttachInfo attachInfo, int index) {
		this.activity = activity;
		this.dialog = dialog;
		this.attachInfo = attachInfo;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// The attachment used is the one captured at construction, not anything read from the
		// clicked view.
		activity.previewAttach(attachInfo);
	}
	
}
