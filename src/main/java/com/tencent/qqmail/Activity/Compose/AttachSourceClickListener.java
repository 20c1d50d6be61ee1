/*
 * A row of the add-attachment dialog: each click first dismisses that dialog, then asks the
 * compose screen to fetch an attachment from the source code held in source.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

/**
 * 添加附件对话框的一项: 关闭对话框后从照片、存储卡或相机取附件.
 */
final class AttachSourceClickListener implements OnClickListener {
	final ComposeActivity activity;
	final ThemedDialog dialog;
	final int source;

	AttachSourceClickListener(ComposeActivity activity, ThemedDialog dialog, int source) {
		this.activity = activity;
		this.dialog = dialog;
		this.source = source;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.pickAttachment(source);
	}
}
