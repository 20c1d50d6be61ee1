package com.tencent.qqmail.FolderList;

import android.view.View;

/**
 * The bottom bar's cancel button: leaves search mode and puts the list back.
 */
final class ListCloseClickListener implements View.OnClickListener {
	final FolderList folderList;

	ListCloseClickListener(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void onClick(View view) {
		folderList.restoreListPadding();
	}
}
