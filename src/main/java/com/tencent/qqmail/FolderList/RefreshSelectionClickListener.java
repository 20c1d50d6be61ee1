package com.tencent.qqmail.FolderList;

import android.view.View;

/**
 * Jumps close to the top, then scrolls smoothly the rest of the way.
 */
final class RefreshSelectionClickListener implements View.OnClickListener {
	final FolderList folderList;

	RefreshSelectionClickListener(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void onClick(View view) {
		if (folderList.folderListView != null) {
			folderList.folderListView.setSelection(folderList.getSafeScrollPosition());
			folderList.mHandler.post(new ScrollToTopRunnable(folderList));
		}
	}
}
