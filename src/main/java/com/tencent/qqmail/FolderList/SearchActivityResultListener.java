package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

import java.util.HashMap;

/**
 * GO_TO_SEARCHMAILLIST: keeps the search parameters and swaps the search result screen in.
 */
final class SearchActivityResultListener implements EventListener {
	final SearchActivityGroup group;

	SearchActivityResultListener(SearchActivityGroup group) {
		this.group = group;
	}

	@Override
	public final void onEvent(Object obj) {
		// The event value must be a HashMap with String values.
		HashMap params = (HashMap) obj;
		group.setSearchKey((String) params.get("searchContent"));
		group.currentTag = (String) params.get("filterIndex");
		group.mHandler.post(group.delayedStartRunnable);
	}
}
