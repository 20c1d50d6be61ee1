package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;

/**
 * Runs when the search fails or is cancelled.
 */
final class SearchErrorCallback implements ObjectCallback {
	final FolderList folderList;

	SearchErrorCallback(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void onObjectValue(Object error) {
		folderList.pendingRequest = null;
		if (folderList.tips != null) {
			// A null error shows the failure tip, code -1 the cancelled tip.
			if (error == null) {
				folderList.tips.showError("搜索失败");
			} else if (((NetworkError) error).code.intValue() == -1) {
				folderList.tips.showInfo("已取消搜索");
			} else {
				folderList.tips.showError("搜索失败");
			}
		}
	}
}
