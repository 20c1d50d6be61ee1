package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Model.ObjectReceiver;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

/**
 * Runs when the search request starts. The request is kept so that dismissing the tips or the
 * back key can abort it.
 */
final class SearchAbortCallback implements ObjectReceiver {
	final FolderList folderList;

	SearchAbortCallback(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void onValue(Object request) {
		if (request != null) {
			folderList.pendingRequest = (QMNetworkRequest) request;
		}
	}
}
