/*
 * On click, posts an ongoing notification under id 0 through the test activity's notification
 * manager, with a sending ticker and test title and text. Its pending intent wraps an empty
 * Intent. FLAG_ONGOING_EVENT keeps the user from swiping it away, and CancelAllClickListener
 * removes it.
 */
package com.tencent.qqmail;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class SendNotificationClickListener implements OnClickListener {
	SendNotificationClickListener(TestActivity testActivity) { this.activity = testActivity; }
	final TestActivity activity;
	public final void onClick(View v) {
		Notification n = new Notification(R.drawable.qm_push_app_icon, "正在发送...", System.currentTimeMillis());
		n.flags = Notification.FLAG_ONGOING_EVENT;
		
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, new Intent(), 0);
		
		n.setLatestEventInfo(activity, "test", "test", pendingIntent);
		
		activity.notificationManager.notify(0, n);
	}
}
