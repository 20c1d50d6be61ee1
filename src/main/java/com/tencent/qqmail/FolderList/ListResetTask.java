package com.tencent.qqmail.FolderList;

/**
 * Leaves search mode and puts the list back.
 */
final class ListResetTask implements Runnable {
	final FolderList folderList;

	ListResetTask(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void run() {
		folderList.restoreListPadding();
	}
}
