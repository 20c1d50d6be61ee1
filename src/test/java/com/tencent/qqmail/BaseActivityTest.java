/*
 * Simulates a stored login whose password no longer works: it logs in normally, then copies the
 * seed data with the account's password changed, starts a second mail server on that copy and
 * points the app's host settings at it. It then drops the login manager singleton, as a new
 * process would. It expects the launcher to still reach SearchActivityGroup and a sync to fail.
 * The failure must raise the expired-password dialog, whose login button opens LoginActivity with
 * no stored user left.
 */
package com.tencent.qqmail;

import static com.tencent.qqmail.Activity.Login.LoginActivityTest.launcher;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.tencent.qqmail.Activity.Login.LoginActivity;
import com.tencent.qqmail.Activity.Login.LoginHandlerTest;
import com.tencent.qqmail.FolderList.SearchActivityGroup;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

import standin.mail.MailServer;

/** When the stored login no longer works, the app says so and goes to the login form. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	@Test
	public void failedAutoLoginShowsDialogAndGoesToLogin() throws Exception {
		StandIn.server();
		// Logs in against the first server, so a stored user and key exist before the app is
		// switched to the changed server.
		LaucherActivityTest.logIn();

		// The password was changed elsewhere: a server whose account has another password.
		// next to the seed file, whose attach=/big= paths are relative to its directory
		File data = File.createTempFile("mail-data", ".txt", new File(MailServer.DEFAULT_DATA).getAbsoluteFile().getParentFile());
		data.deleteOnExit();
		String text = new String(Files.readAllBytes(new File(MailServer.DEFAULT_DATA).toPath()), StandardCharsets.UTF_8);
		// replace swaps every occurrence of that exact literal; if the seed file lacked it, the
		// copy would equal the original and the stale login would still succeed.
		Files.write(data.toPath(), text.replace("password=qqmail123", "password=changed").getBytes(StandardCharsets.UTF_8));
		MailServer changed = MailServer.start(0, 0, data);
		try {
			MailHostConfig.PORT = changed.getPort();
			MailHostConfig.HOST = "127.0.0.1:" + changed.getPort();
			MailHostConfig.BASE_URL = "http://" + MailHostConfig.HOST;
			// With the singleton cleared, the next getInstance starts over from the stored user,
			// with no session, as after a restart.
			ReflectionHelpers.setStaticField(LoginManager.class, "instance", null);
			assertTrue(launcher() instanceof SearchActivityGroup);
			// sync() returns after the first event it sees, so "[error]" means MOBILE_SYNC_ERROR
			// arrived and MOBILE_SYNC did not.
			assertEquals("[error]", LaucherActivityTest.sync());

			Dialog dialog = null;
			// getShownDialogs also holds dialogs from earlier steps, so only a showing one with
			// the exact message counts; when several match, the last one wins.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				TextView message = d.findViewById(2131296343);
				if (d.isShowing() && message != null && message.getText().toString().equals("密码失效，请重新登录")) {
					dialog = d;
				}
			}
			assertNotNull(dialog);
			LoginHandlerTest.button(dialog.getWindow().getDecorView(), "登录").performClick();
			Intent next = StandIn.nextStarted();
			assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
			assertFalse(LoginManager.getInstance().hasUser());
		} finally {
			changed.stop();
			data.delete();
		}
	}
}
