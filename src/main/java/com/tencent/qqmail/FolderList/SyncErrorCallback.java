package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class SyncErrorCallback implements EventListener {
	final FolderList folderList;

	SyncErrorCallback(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void onEvent(Object obj) {
		folderList.syncType = obj.toString() != null ? obj.toString() : "";
		// secondTime is consumed once: it is reset before the notice (kind 2) is shown.
		if (folderList.syncType.equals("secondTime")) {
			folderList.syncType = "";
			FolderList.showNotice(folderList, folderList.getString(0x7f0b0073), 2);
			folderList.ClearNotes();
		}
	}
}
