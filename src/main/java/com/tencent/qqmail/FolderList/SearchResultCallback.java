package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

import java.util.HashMap;

/**
 * Runs when the search over all mail returns. The keyword is saved, and SearchActivityGroup is
 * asked to show the result screen in place of the folder list.
 */
final class SearchResultCallback implements PairListener {
	final FolderList folderList;
	final String searchKeyword;

	SearchResultCallback(FolderList folderList, String searchKeyword) {
		this.folderList = folderList;
		this.searchKeyword = searchKeyword;
	}

	@Override
	public final void onPair(Object request, Object error) {
		folderList.pendingRequest = null;
		if (folderList.tips != null) {
			folderList.tips.hide();
		}
		folderList.getSharedPreferences("user_info", 0).edit()
				.putString("searchContent", searchKeyword).commit();
		// Set before the result screen starts, so its back key returns to the folder list.
		QMApplicationContext.isSearchFrom = "folder";
		HashMap params = new HashMap();
		params.put("searchContent", searchKeyword);
		params.put("filterIndex", "all__");
		EventBus.post("GO_TO_SEARCHMAILLIST", params);
	}
}
