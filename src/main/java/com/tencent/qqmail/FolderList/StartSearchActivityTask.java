package com.tencent.qqmail.FolderList;

import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.tencent.qqmail.SearchMaillist.SearchMaillList;

import java.util.Date;

/**
 * Replaces the group's folder list with the search result screen for the stored search key.
 * fromFolder "yes" keeps that screen open on back; the group swaps the folder list back in.
 */
final class StartSearchActivityTask implements Runnable {
	final SearchActivityGroup group;

	StartSearchActivityTask(SearchActivityGroup group) {
		this.group = group;
	}

	@Override
	public final void run() {
		group.contentContainer.removeAllViews();
		group.destroyLocalActivity(group.currentActivityId);
		Intent intent = new Intent(group, SearchMaillList.class);
		intent.addFlags(536870912);
		intent.putExtra("sContent", group.getSearchKey());
		intent.putExtra("filterIndex", group.currentTag);
		intent.putExtra("fromFolder", "yes");
		// A timestamped id, so that the back event closes exactly this child.
		group.currentActivityId = "searchmaillist" + new Date();
		Window window = group.getLocalActivityManager().startActivity(group.currentActivityId, intent);
		View view = window.getDecorView();
		group.contentContainer.addView(view);
	}
}
