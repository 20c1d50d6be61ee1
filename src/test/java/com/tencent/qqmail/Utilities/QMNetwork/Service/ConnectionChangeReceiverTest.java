/*
 * Starts QMPushService through Robolectric with the intent the login produced, then polls until it
 * reports connected. Next it sends a connectivity broadcast and polls until the service holds a
 * different socket that is connected again. The waits are bounded at 50 and 75 rounds of
 * StandIn.settle(200). The test reads the service's socket and connected fields directly.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.qqmail.AppLogin;
import com.tencent.qqmail.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {
	/** A connectivity change drops the push connection and the service connects again. */
	@Test
	public void connectivityChangeReconnectsPush() {
		Application app = RuntimeEnvironment.getApplication();
		AppLogin.login("10001@qq.com", "qqmail123");
		Intent push = AppLogin.startedPushService();
		// Drives create and then onStartCommand with flags 0 and start id 1.
		QMPushService service = Robolectric.buildService(QMPushService.class, push).create().startCommand(0, 1).get();
		for (int i = 0; i < 50 && !service.connected; i++) {
			StandIn.settle(200);
		}
		// Kept so that, after the broadcast, the old socket's closed state can be checked and
		// compared by identity.
		PushSocket first = service.socket;
		assertNotNull(first);

		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Waits on both conditions, since a new socket can exist before it has connected.
		for (int i = 0; i < 75 && (service.socket == first || !service.connected); i++) {
			StandIn.settle(200);
		}
		assertTrue(first.isClosed());
		assertNotSame(first, service.socket);
		assertTrue(service.connected);
	}
}
