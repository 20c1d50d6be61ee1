/*
 * Forwards each click on its view to the activity's onLoadMoreClick, passing the clicked view
 * along.
 */
package com.tencent.qqmail.MailList;

import android.view.View;
import android.view.View.OnClickListener;

final class OperationClickListener implements OnClickListener {
	final MailListActivity activity;

	OperationClickListener(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onLoadMoreClick(view);
	}
}
