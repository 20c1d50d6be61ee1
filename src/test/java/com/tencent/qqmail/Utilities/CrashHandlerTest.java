package com.tencent.qqmail.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.security.Permission;
import java.util.Map;

import android.os.Environment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import com.tencent.qqmail.AppLogin;
import com.tencent.qqmail.StandIn;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
	/** The app builds its report URL when it starts, so the stand-in must run before. */
	@BeforeClass
	public static void serverFirst() {
		StandIn.server();
	}

	/**
	 * An uncaught exception is logged to the crash file, and the upload the app starts
	 * with (150 s later) sends it to getinvestigate.
	 */
	@Test
	@SuppressWarnings("removal")
	public void crashReportReachesServer() throws Exception {
		AppLogin.login("10001@qq.com", "qqmail123");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the handler ends the process after saving the log; the host keeps this JVM alive
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("crash for the report");
			});
			crash.start();
			crash.join(20000);
		} finally {
			System.setSecurityManager(null);
		}
		File log = new File(Environment.getExternalStorageDirectory(), "examplevendor/QQmail/crash/cache_log.txt");
		assertTrue(log.length() > 0);

		Map<String, String> report = null;
		for (int i = 0; i < 900 && report == null; i++) {
			StandIn.settle(200);
			for (Map<String, String> r : StandIn.server().reports()) {
				if ("androidcrashlog".equals(r.get("stat"))) {
					report = r;
				}
			}
		}
		assertEquals("10001", report.get("uin"));
		assertTrue(report.get("crashlog"), report.get("crashlog").contains("IllegalStateException: crash for the report"));
		assertTrue(!log.exists());
	}
}
