/*
 * Handles the search screen's back button. It saves search state, hides the keyboard, resets the
 * last index and posts a "search_back_to" event before possibly closing the activity.
 */
package com.tencent.qqmail.SearchMaillist;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Utilities.callbacks.EventBus;

final class BackClickListener implements OnClickListener {

	final SearchMaillList list;
	
	BackClickListener(final SearchMaillList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View v) {
		SearchMaillList.saveSearchState(list);
		list.hideKeyBoard();
		
		list.resetLastIndex();
		EventBus.post("search_back_to", null);
		
		// The activity finishes unless fromFolder equals "yes". A null fromFolder also finishes
		// it.
		if (list.fromFolder == null || !list.fromFolder.equals("yes")) {
			list.finish();
		}
	}
}
