package com.tencent.qqmail.FolderList;

/**
 * Shown a second after coming back from the background: the sync notice, then the notes are
 * cleared.
 */
final class ShowSyncMessageTask implements Runnable {
	final FolderList folderList;

	ShowSyncMessageTask(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void run() {
		FolderList.showNotice(folderList, folderList.getString(2131427442), 0);
		folderList.ClearNotes();
	}
}
