package com.tencent.qqmail.Utilities.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.ArrayList;
import java.util.List;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.tencent.qqmail.AppLogin;
import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.Activity.ReadMail.ReadMailActivity;
import com.tencent.qqmail.Model.UIDomain.MailUI;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PacketType;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushMail;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushManager;
import com.tencent.qqmail.Utilities.QMNetwork.Service.ReceivePacket;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;

@RunWith(RobolectricTestRunner.class)
public class PushNotifierTest {
	/**
	 * The push service and the notify service run as a bound pair (in one process here).
	 * Mail Bob sends while the app is in front reaches the app as "receivePushMail" through
	 * PushManager and notifies nothing; mail sent while it is in the background is notified, and the
	 * notification opens that mail.
	 */
	@Test
	public void pushedMailReachesAppAndNotifiesInBackground() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppLogin.login("10001@qq.com", "qqmail123");
		// the login started both services, the push one with the user; the host runs them here
		AppLogin.setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		List<PushMail> received = new CopyOnWriteArrayList<PushMail>();
		EventBus.subscribe("receivePushMail", new ObserverAdapter(mail -> received.add((PushMail) mail)));
		AppLogin.hostPushPair();
		StandIn.settle(2000);

		AppLogin.sendFromBob("push-front");
		for (int i = 0; i < 50 && received.isEmpty(); i++) {
			StandIn.settle(200);
		}
		assertEquals("push-front", received.get(0).subject);
		assertEquals("bob@foxmail.com", received.get(0).sender.address);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

		AppLogin.setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		AppLogin.sendFromBob("push-test");
		List<Notification> shown = AppLogin.shownNotifications();
		assertEquals(1, shown.size());
		assertEquals("Bob发来一封邮件", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(ReadMailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1__", open.getStringExtra("folderIdx"));
		MailUI mail = (MailUI) open.getSerializableExtra("mail");
		assertEquals("push-test", mail.getInformation().getSubject());
		assertEquals(mail.getInformation().getMailId(), open.getStringExtra("mailId"));
		assertTrue(app.getSharedPreferences("user_info", 0).getLong("last_push", 0) > 0);
		ArrayList<View> subject = new ArrayList<View>();
		StandIn.launch(open).getWindow().getDecorView().findViewsWithText(subject, "push-test", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, subject.size());
	}

	/**
	 * A pushed mail for a related account arrives on the push reader's thread (not the UI thread);
	 * the app offers to switch to that account in a dialog over the screen in front.
	 */
	@Test
	public void mailPushedForARelatedAccountOffersTheSwitch() throws Exception {
		AppLogin.login("10001@qq.com", "qqmail123");
		LoginManager.getInstance().getUser().addRelateUserWithMailAddress("bob@foxmail.com", "20002", null);
		ReceivePacket packet = new ReceivePacket();
		packet.cmdId = PacketType.MAIL_PUSH;
		packet.uin = 20002;
		Thread reader = new Thread(() -> {
			try {
				PushManager.getInstance().handleReceivedPacket(packet);
			} catch (RuntimeException e) { // the push reader logs it and reads on
				e.printStackTrace();
			}
		});
		reader.start();
		reader.join();
		StandIn.settle(100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog != null && dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("是否切换到这个邮箱阅读？"));
	}
}
