package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

/**
 * A sync finished: the number of received mails is shown as a notice and the folder rows are
 * rebuilt on the UI thread.
 */
final class SyncOkCallback implements EventListener {
	final FolderList folderList;

	SyncOkCallback(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void onEvent(Object obj) {
		// A null or empty count shows no notice.
		if (obj != null && !obj.toString().equals("")) {
			FolderList.showNotice(folderList, "收到" + obj.toString() + "封邮件", 1);
			folderList.ClearNotes();
		}
		folderList.mHandler.post(folderList.refreshViewsRunnable);
	}
}
