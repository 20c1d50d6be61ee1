package com.tencent.qqmail.MailList;

import android.content.Intent;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.SearchMaillist.SearchMaillList;
import com.tencent.qqmail.Utilities.ActionTracker;

/**
 * Runs with the outcome of a search and opens the results screen; both of its arguments are
 * ignored. It clears the pending request, records a tracking event, saves the keyword in the
 * user_info preferences, cancels any queued refresh, posts the tip-hiding runnable and starts
 * SearchMaillList. The keyword, folder index, folder name and content height travel as extras.
 */
final class SearchResultCallback implements PairListener {
	final String searchKeyword;
	final MailListActivity activity;

	SearchResultCallback(MailListActivity activity,
			String searchKeyword) {
		this.activity = activity;
		this.searchKeyword = searchKeyword;
	}

	@Override
	public final void onPair(Object request, Object error) {
		this.activity.currentRequest = null;
		ActionTracker.recordEvent("mailList");
		// commit writes the keyword under searchContent synchronously.
		this.activity
				.getSharedPreferences("user_info", 0)
				.edit()
				.putString("searchContent",
						this.searchKeyword).commit();
		this.activity.mHandler
				.removeCallbacks(this.activity.refreshRunnable);
		this.activity.mHandler.post(this.activity.hideTipRunnable);
		Intent intent = new Intent(this.activity,
				SearchMaillList.class);
		intent.putExtra("sContent", this.searchKeyword);
		intent.putExtra("filterIndex",
				this.activity.getFolderIndex());
		intent.putExtra(
				"filterFolderName",
				this.activity
						.getMailListModel()
						.getIndexStatus().getInformation()
						.getName());
		intent.putExtra("toggleheight",
				this.activity.contentHeight);
		// The global isSearchFrom marker is set to maillist before the search activity is started.
		QMApplicationContext.isSearchFrom = "maillist";
		this.activity.startActivity(intent);
	}
}
