package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class KeyDownCallback implements EventListener {
	final FolderList folderList;

	KeyDownCallback(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void onEvent(Object obj) {
		// Only event code 4 (back on the tips) aborts the pending search request.
		if (((Integer) obj).intValue() == 4 && folderList.pendingRequest != null)
			folderList.pendingRequest.abort();
	}
}
