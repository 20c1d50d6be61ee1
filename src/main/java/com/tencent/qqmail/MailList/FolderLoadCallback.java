/*
 * Handles a folder load result: it is ignored when the activity now shows another folder.
 * Otherwise the callback posts enterModeRunnable when the model has mail and the key has no
 * indexBound, then clears flagT.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.FolderSearchKey;
import com.tencent.qqmail.Model.ObjectReceiver;

final class FolderLoadCallback implements ObjectReceiver {
	final MailListActivity activity;
	final FolderSearchKey folder;

	FolderLoadCallback(MailListActivity mailListActivity, FolderSearchKey folderInfo) {
		activity = mailListActivity;
		folder = folderInfo;
	}

	// 更新列表
	@Override
	public final void onValue(Object object) {
		if (activity.getFolderName().compareTo(folder.toKeyString()) != 0) {
			return;
		}

		int mailCount = activity.getMailListModel().getCount();
		if (mailCount != 0 && folder.indexBound == null) {
			activity.setRefreshingFlag(true);
			activity.mHandler.post(activity.enterModeRunnable);
		}

		// flagT is cleared on every matching result, whether or not the runnable was posted.
		activity.setFlagT(false);
	}
}
