/*
 * Ties a tap on the view it is attached to to cancelling the compose screen's current load.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

final class ComposeLoadClickListener implements OnClickListener {
	final ComposeActivity activity;

	ComposeLoadClickListener(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelLoad();
	}
}
