/*
 * Forwards any click on its view to the owning activity's scheduleListReset, whichever view was
 * clicked.
 */
package com.tencent.qqmail.MailList;

import android.view.View;
import android.view.View.OnClickListener;

final class ActionBarClickListener implements OnClickListener {
	final MailListActivity activity;

	ActionBarClickListener(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.scheduleListReset();
	}
}
