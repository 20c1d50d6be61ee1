/*
 * Logs in, marks the process as cached, and sends two mails before the push service is even
 * created. It then creates and starts the service and checks for a single notification and the
 * stored mail count. Last, it times the service's destroy on the wall clock.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.tencent.qqmail.AppLogin;
import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.FolderList.SearchActivityGroup;

@RunWith(RobolectricTestRunner.class)
public class QMPushServiceTest {
	/**
	 * Mail that came while the push connection was down is counted in the answer to the
	 * query the service sends when it connects; two of them give one "2 new mails" notification
	 * that opens the folder list.
	 */
	@Test
	public void mailWhileOfflineIsCountedAtConnect() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppLogin.login("10001@qq.com", "qqmail123");
		Intent push = AppLogin.startedPushService();
		// Set to cached before the service starts; in PushNotifierTest a foreground importance
		// gives no notification.
		AppLogin.setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		// Both mails are sent before buildService, so no push connection exists when they arrive.
		AppLogin.sendFromBob("offline-1");
		AppLogin.sendFromBob("offline-2");
		ServiceController<QMPushService> service = Robolectric.buildService(QMPushService.class, push).create().startCommand(0, 1);

		List<Notification> shown = AppLogin.shownNotifications();
		assertEquals(1, shown.size());
		assertEquals("收到2封新邮件", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(SearchActivityGroup.class.getName(), open.getComponent().getClassName());
		assertEquals("yes", open.getStringExtra("fromPush"));
		// The user_info preferences hold the count of both offline mails, not one per
		// notification.
		assertEquals(2, app.getSharedPreferences("user_info", 0).getInt("newMailsCount", 0));

		// Wall-clock timing; the test fails if destroy takes 2000 ms or more.
		long stopping = System.currentTimeMillis();
		service.destroy();
		long stopped = System.currentTimeMillis() - stopping;
		assertTrue("destroying the push service took " + stopped + " ms", stopped < 2000);
	}
}
