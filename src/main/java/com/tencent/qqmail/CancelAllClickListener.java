/*
 * On click, cancels every notification the test activity's notification manager has posted.
 */
package com.tencent.qqmail;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelAllClickListener implements OnClickListener {
	CancelAllClickListener(TestActivity testActivity) { this.activity = testActivity; }
	final TestActivity activity;
	public final void onClick(View v) {
		activity.notificationManager.cancelAll();
	}
}
