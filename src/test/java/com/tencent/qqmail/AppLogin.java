package com.tencent.qqmail;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.tencent.qqmail.Activity.Login.LoginActivity;

/**
 * Test support: logs in through the login screen and returns the first mailbox screen. Tests that
 * use the activity groups (LocalActivityManager) run with @Config(shadows = AppLogin.NoSdkSandbox.class).
 */
public final class AppLogin {
	private AppLogin() {
	}

	/** Types the account and password, taps login and follows to SearchActivityGroup. */
	public static Activity login(String account, String password) {
		StandIn.server();
		Context app = RuntimeEnvironment.getApplication();
		Activity login = StandIn.launch(new Intent(app, LoginActivity.class));
		((EditText) login.findViewById(0x7f0900c6)).setText(account);
		((EditText) login.findViewById(0x7f0900c8)).setText(password);
		login.findViewById(0x7f0900ca).performClick();
		return StandIn.follow(login, 2000);
	}

	/** The activity a group (SearchActivityGroup, MailListActivityGroup) shows. */
	public static Activity current(Activity group) {
		return ((ActivityGroup) group).getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Robolectric's package manager cannot answer the SDK-sandbox check that
	 * ActivityThread.startActivityNow (LocalActivityManager) makes on API 35; no app here is one.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
