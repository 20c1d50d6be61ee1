package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

import java.util.Date;

/**
 * search_back_to: the search result screen is closed and a new folder list takes its place.
 */
final class SearchActivityLaunchListener implements EventListener {
	final SearchActivityGroup group;

	SearchActivityLaunchListener(SearchActivityGroup group) {
		this.group = group;
	}

	@Override
	public final void onEvent(Object obj) {
		group.destroyLocalActivity(group.currentActivityId);
		group.currentActivityId = "folderlist" + new Date();
		group.showLocalActivity(group.currentActivityId, FolderList.class);
	}
}
