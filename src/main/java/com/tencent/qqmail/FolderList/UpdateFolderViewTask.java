package com.tencent.qqmail.FolderList;

/**
 * Refreshes the title bar's unread count and account subtitle.
 */
final class UpdateFolderViewTask implements Runnable {
	final FolderList folderList;

	UpdateFolderViewTask(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void run() {
		folderList.updateTopbarTitle();
	}
}
