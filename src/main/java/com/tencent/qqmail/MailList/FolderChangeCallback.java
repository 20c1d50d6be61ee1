/*
 * Completion callback that checks whether the activity still shows the folder this callback was
 * made for, and only then calls isUpdating, whose result is discarded.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.FolderSearchKey;
import com.tencent.qqmail.Model.VoidCallback;

final class FolderChangeCallback implements VoidCallback {
	final MailListActivity activity;
	final FolderSearchKey folder;
	FolderChangeCallback(MailListActivity mailListActivity, FolderSearchKey folderInfo) {
		activity = mailListActivity;
		folder = folderInfo;
	}

	@Override
	public final void onVoidDone() {
		String folderName = activity.getFolderName();
		// The names match when both are null or the strings are equal; any mismatch returns early.
		if (folderName == null ? folder.toKeyString() != null : !folderName.equals(folder.toKeyString())) {
			return;
		}

		activity.isUpdating();
	}
}
