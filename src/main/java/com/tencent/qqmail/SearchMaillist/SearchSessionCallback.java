/*
 * Ties a dialog to the running search: dismissing it calls abortSearch on the activity, while
 * showing it does nothing.
 */
package com.tencent.qqmail.SearchMaillist;

import com.tencent.qqmail.Utilities.ui.DialogCallback;
import com.tencent.qqmail.Utilities.ui.TipsController;

final class SearchSessionCallback extends DialogCallback {
	final SearchMaillList list;
	
	SearchSessionCallback(final SearchMaillList list) {
		this.list = list;
	}
	
	@Override
	public final void onShown(TipsController tips) {
	}
	
	@Override
	public final void onDismissed() {
		list.abortSearch();
	}
}
