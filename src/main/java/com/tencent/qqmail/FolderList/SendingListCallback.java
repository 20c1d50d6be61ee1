package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

/**
 * The outbox changed; the folder rows are rebuilt on the UI thread.
 */
final class SendingListCallback implements EventListener {
	final FolderList folderList;

	SendingListCallback(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void onEvent(Object obj) {
		folderList.mHandler.post(folderList.listUpdateRunnable);
	}
}
