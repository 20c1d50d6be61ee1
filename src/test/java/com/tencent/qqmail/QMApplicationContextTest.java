/*
 * Logs in once and checks what the application's event subscribers do in response. The login
 * answer starts the push and notify services, a posted "sync" leads to a "MOBILE_SYNC" event
 * carrying a String, and logout stops both services in the same order they were started.
 */
package com.tencent.qqmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushUser;
import com.tencent.qqmail.Utilities.QMNetwork.Service.QMPushService;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.Services.QMNotifyService;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;

/**
 * The events the app posts reach the subscribers QMApplicationContext.onCreate registers:
 * "loginsucess" (a login answer) starts push for the user, "sync" (as the folder list posts it)
 * runs a mailbox sync whose result comes back as "MOBILE_SYNC", "logout" stops push.
 */
@RunWith(RobolectricTestRunner.class)
public class QMApplicationContextTest {
	@Test
	public void appEventsReachTheApplicationsSubscribers() {
		// Starts the local server and points the app's hosts at it before any request is made.
		StandIn.server();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		final List<Object> answers = new CopyOnWriteArrayList<Object>();
		RequestCallback callback = new RequestCallback();
		// The response and the error go to the same list, so the wait ends on either outcome.
		callback.setResponseCallback((request, response) -> answers.add(response));
		callback.setErrorCallback((request, error) -> answers.add(error));
		LoginManager.getInstance().loginWithPassword("10001@qq.com", "qqmail123", callback);
		await(() -> !answers.isEmpty());

		// Started services are taken in the order they were started, push first and then notify.
		Intent push = app.getNextStartedService();
		assertEquals(QMPushService.class.getName(), push.getComponent().getClassName());
		assertEquals("10001", ((PushUser) push.getParcelableExtra("PushUser")).getUin());
		assertEquals(QMNotifyService.class.getName(), app.getNextStartedService().getComponent().getClassName());

		final List<Object> synced = new CopyOnWriteArrayList<Object>();
		// The subscription is made before the post so that the sync's answer cannot be missed.
		EventBus.subscribe("MOBILE_SYNC", new ObserverAdapter(synced::add));
		EventBus.post("sync", null);
		await(() -> !synced.isEmpty());
		assertTrue("MOBILE_SYNC not posted", !synced.isEmpty() && synced.get(0) instanceof String);

		// Nothing has been stopped yet, so the two stops checked next come from logout alone.
		assertNull(app.getNextStoppedService());
		LoginManager.getInstance().logout();
		assertEquals(QMPushService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		assertEquals(QMNotifyService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
	}

	/**
	 * Waits up to 500 rounds of 20 ms, about 10 s, and returns without failing; the assertions
	 * that follow decide the outcome.
	 */
	private static void await(BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			StandIn.settle(20);
		}
	}
}
