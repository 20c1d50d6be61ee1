/*
 * Sends a tap on the view it is attached to to the compose screen's layout refresh method.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

final class ComposeRefreshClickListener implements OnClickListener {
	final ComposeActivity activity;

	ComposeRefreshClickListener(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refeshLayout();
	}
}
