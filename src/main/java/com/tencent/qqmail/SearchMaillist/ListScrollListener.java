/*
 * Couples list scrolling to the task queue. When a touch scroll starts, it notifies the activity.
 * While the list moves, it locks the data-change task so that notifyDataSetChanged waits until
 * scrolling stops.
 */
package com.tencent.qqmail.SearchMaillist;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ListScrollListener implements OnScrollListener {

	final SearchMaillList list;
	
	ListScrollListener(final SearchMaillList list) {
		this.list = list;
	}
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    	if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
    		SearchMaillList.onListScrollStart(list);
    	}
		// When the list goes idle, unlocking dispatches a queued data-change task if it heads the
		// queue. Any other state, including flinging, locks it.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			list.gestureHelper.unlockTask(MailTaskType.notifydatachange);
		}
		else {
			list.gestureHelper.lockTask(MailTaskType.notifydatachange);
		}
    }
}
