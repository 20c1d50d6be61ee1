package com.tencent.qqmail.FolderList;

/**
 * Rebuilds the folder rows from the model.
 */
final class ListUpdateTask implements Runnable {
	final FolderList folderList;

	ListUpdateTask(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void run() {
		folderList.refreshFolderList();
	}
}
