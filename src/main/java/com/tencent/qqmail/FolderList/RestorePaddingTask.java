package com.tencent.qqmail.FolderList;

import android.view.View;

/**
 * Puts the folder list back after a search: the bottom bar goes away, the header search bar
 * returns empty, the keyboard and the toggle overlay are hidden and the top bar shows again.
 */
final class RestorePaddingTask implements Runnable {
	final FolderList folderList;

	RestorePaddingTask(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void run() {
		folderList.inSearchMode = false;
		folderList.bottomSearchBar.setVisibility(View.GONE);
		folderList.bottomSearchInput.setText("");
		folderList.headerSearchBar.setVisibility(View.VISIBLE);
		folderList.headerSearchInput.setText("");
		folderList.hideKeyBoard();
		folderList.searchToggleView.hide();
		folderList.folderListView.setSelection(0);
		folderList.topbar.show();
	}
}
