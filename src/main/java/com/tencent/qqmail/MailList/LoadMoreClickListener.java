/*
 * Click listener for the load-more footer row that passes the footer view to onLoadMoreClick on
 * the adapter's activity.
 */
package com.tencent.qqmail.MailList;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	final MailListAdapter adapter;
	LoadMoreClickListener(MailListAdapter mailListAdapter) {
		adapter = mailListAdapter;
	}

	@Override
	public final void onClick(View footer) {
		adapter.activity.onLoadMoreClick(footer);
	}
}
