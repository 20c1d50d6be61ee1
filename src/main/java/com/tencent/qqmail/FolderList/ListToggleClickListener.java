package com.tencent.qqmail.FolderList;

import android.view.View;

/**
 * The bottom bar's cancel button: leaves search mode and puts the list back.
 */
final class ListToggleClickListener implements View.OnClickListener {
	final FolderList folderList;

	ListToggleClickListener(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void onClick(View view) {
		folderList.restoreListPadding();
	}
}
