/*
 * Returns the activity from search to the plain list. It hides the search bar, shows the header
 * with an emptied edit field, hides the header button, the clear control, the keyboard and the
 * search toggle, then jumps to the first row and shows the top bar.
 */
package com.tencent.qqmail.MailList;

import android.view.View;

final class ResetViewRunnable implements Runnable {
	final MailListActivity activity;

	ResetViewRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.searchBar.setVisibility(View.GONE);
		this.activity.headerView.setVisibility(View.VISIBLE);
		this.activity.headerEdit.setVisibility(View.VISIBLE);
		this.activity.headerEdit.setText("");
		this.activity.headerButton.setVisibility(View.GONE);
		this.activity.headerClear.setVisibility(View.GONE);
		this.activity.hideKeyBoard();
		this.activity.searchToggle.hide();
		this.activity.sectionListView.setSelection(0);
		this.activity.getTopbar().show();
	}
}
