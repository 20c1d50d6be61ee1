package com.tencent.qqmail;

import static com.tencent.qqmail.Activity.Login.LoginActivityTest.awaitFolderList;
import static com.tencent.qqmail.Activity.Login.LoginActivityTest.folders;
import static com.tencent.qqmail.Activity.Login.LoginActivityTest.launcher;
import static com.tencent.qqmail.AppLogin.typeAndLogin;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.tencent.qqmail.FolderList.SearchActivityGroup;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.QMNetwork.sync.MobileSync;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.callbacks.EventListener;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;

import standin.mail.MailServer;

/** A later start with the stored user logs in by itself; an expired session logs in again. */
@RunWith(RobolectricTestRunner.class)
public class LaucherActivityTest {
	static String sid() {
		return LoginManager.getInstance().getUser().getStatus().getSid();
	}

	/** Runs the app's mail sync, as the folder list does, and waits up to 10 s for its outcome. */
	static String sync() {
		final List<Object> events = new ArrayList<Object>();
		ObserverAdapter ok = new ObserverAdapter(new EventListener() {
			@Override
			public void onEvent(Object value) {
				events.add("ok");
			}
		});
		ObserverAdapter error = new ObserverAdapter(new EventListener() {
			@Override
			public void onEvent(Object value) {
				events.add("error");
			}
		});
		EventBus.subscribe("MOBILE_SYNC", ok);
		EventBus.subscribe("MOBILE_SYNC_ERROR", error);
		MobileSync.getInstance().sync();
		for (int i = 0; i < 100 && events.isEmpty(); i++) {
			StandIn.settle(100);
		}
		EventBus.unsubscribe("MOBILE_SYNC", ok);
		EventBus.unsubscribe("MOBILE_SYNC_ERROR", error);
		return events.toString();
	}

	/**
	 * Logs in through the form and waits for the two syncs the folder list starts, whose answers
	 * rewrite the stored user: a later start must not read it half-written.
	 */
	static void logIn() {
		final List<Object> syncs = new ArrayList<Object>();
		ObserverAdapter ok = new ObserverAdapter(new EventListener() {
			@Override
			public void onEvent(Object value) {
				syncs.add(value);
			}
		});
		EventBus.subscribe("MOBILE_SYNC", ok);
		Activity login = launcher();
		typeAndLogin(login, "10001@qq.com", "qqmail123");
		awaitFolderList(login);
		for (int i = 0; i < 100 && syncs.size() < 2; i++) {
			StandIn.settle(100);
		}
		EventBus.unsubscribe("MOBILE_SYNC", ok);
	}

	@Test
	public void storedUserAutoLogsInAndExpiredSessionLogsInAgain() {
		MailServer server = StandIn.server();
		logIn();
		String first = sid();
		assertNotNull(first);

		// A new process: the login manager starts over from the stored user, with no session.
		ReflectionHelpers.setStaticField(LoginManager.class, "instance", null);
		assertNull(sid());
		Activity shown = launcher();
		assertTrue(String.valueOf(shown), shown instanceof SearchActivityGroup);
		assertEquals("10", folders(awaitFolderList(shown)).get("收件箱"));
		// Its first request has no session: the app logs in with the stored key and sends it again.
		assertEquals("[ok]", sync());
		String second = sid();
		assertNotNull(second);
		assertNotEquals(first, second);

		server.expireSessions();
		assertEquals("[ok]", sync());
		assertNotEquals(second, sid());
	}
}
