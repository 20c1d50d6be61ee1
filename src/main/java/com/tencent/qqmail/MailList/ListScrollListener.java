/*
 * Gates data-change notifications on scroll state. While the list scrolls, notifydatachange tasks
 * are locked in the loader. Once it goes idle they are unlocked, and the rendermaillist tasks that
 * getView submitted are finished.
 */
package com.tencent.qqmail.MailList;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ListScrollListener implements OnScrollListener {
	final MailListActivity activity;
	ListScrollListener(MailListActivity mailListActivity) {
		activity = mailListActivity;
	}

	/**
	 * Left empty because only changes of scroll state matter here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			activity.mailListLoader.unlock(MailListTaskType.notifydatachange);
			activity.mailListLoader.finish(new MailListTaskType[] { MailListTaskType.rendermaillist });
		} else {
			activity.mailListLoader.lock(MailListTaskType.notifydatachange);
		}
	}
}
