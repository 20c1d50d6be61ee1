package com.tencent.qqmail.MailList;

import android.view.View;

/**
 * Puts the list screen back after a search.
 */
final class ResetViewRunnable implements Runnable {
	final MailListActivity activity;

	ResetViewRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.searchBar.setVisibility(View.GONE);
		this.activity.titleView.setVisibility(View.VISIBLE);
		this.activity.searchInput.setVisibility(View.VISIBLE);
		// The query is cleared and the tip and hint views hidden, so no old search text remains.
		this.activity.searchInput.setText("");
		this.activity.searchTipView.setVisibility(View.GONE);
		this.activity.searchHintView.setVisibility(View.GONE);
		this.activity.hideKeyBoard();
		this.activity.actionMenu.hide();
		// The list returns to the top, then the top bar is shown again.
		this.activity.sectionListView.setSelection(0);
		this.activity.topbar.show();
	}
}
