/*
 * Routes a tap on the view it is attached to into the compose screen's item-actions display, with
 * no state of its own.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

final class ComposeActionClickListener implements OnClickListener {
	final ComposeActivity activity;
	
	ComposeActionClickListener(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showItemActions();
	}
}
