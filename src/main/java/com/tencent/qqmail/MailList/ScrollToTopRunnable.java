package com.tencent.qqmail.MailList;

import android.os.Build;

/**
 * Re-enables scrolling, then brings the list back to its first row.
 */
final class ScrollToTopRunnable implements Runnable {
	final MailListActivity activity;

	ScrollToTopRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.setScrollEnabledFlag();
		// smoothScrollToPosition exists from API level 8, so older devices jump straight to row 0
		// without animation.
		if (Build.VERSION.SDK_INT >= 8) {
			this.activity.sectionListView.smoothScrollToPosition(0, 0);
			return;
		}
		this.activity.sectionListView.setSelection(0);
	}
}
