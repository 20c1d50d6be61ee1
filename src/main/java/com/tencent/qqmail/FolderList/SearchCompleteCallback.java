package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Model.VoidListener;

/**
 * The search has nothing more to do when it completes; the result callback does the work.
 */
final class SearchCompleteCallback implements VoidListener {
	final FolderList folderList;

	SearchCompleteCallback(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void onVoid() {
	}
}
