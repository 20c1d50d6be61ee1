/*
 * Hides the keyboard and drops search box focus as soon as the user starts dragging the contact
 * list.
 */
package com.tencent.qqmail.Activity.Compose;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ContactsScrollListener implements OnScrollListener {
	final ComposeContactsActivity activity;
	
	ContactsScrollListener(final ComposeContactsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		// Only a finger drag reacts; a fling or settling to idle leaves focus and keyboard alone.
		if (OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
			activity.searchBar.getInput().clearFocus();
			activity.hideKeyBoard();
		}
	}
}
