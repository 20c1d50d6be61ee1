package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.CompletionListener;

final class AttachmentStateListener implements CompletionListener {
	final FolderList folderList;

	AttachmentStateListener(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void onComplete() {
		// Message 0 is sent only when the app version is up to date.
		if (AttachmentUtils.isAppVersionUpToDate()) {
			folderList.handler.sendEmptyMessage(0);
		}
	}
}
