package com.tencent.qqmail.FolderList;

/**
 * Rebuilds the folder rows from the model.
 */
final class RefreshViewsTask implements Runnable {
	final FolderList folderList;

	RefreshViewsTask(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void run() {
		folderList.refreshFolderList();
	}
}
