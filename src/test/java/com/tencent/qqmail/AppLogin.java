package com.tencent.qqmail;

import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityGroup;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import com.tencent.qqmail.Activity.Login.LoginActivity;
import com.tencent.qqmail.Utilities.QMNetwork.Service.QMPushService;
import com.tencent.qqmail.Utilities.Services.QMNotifyService;

/**
 * Test support: logs in through the login screen and returns the first mailbox screen; Bob's mail. The activity
 * groups run through StandIn.server(), which sets up the host's part of LocalActivityManager.
 */
public final class AppLogin {
	private AppLogin() {
	}

	/** Types the account and password, taps login and follows to SearchActivityGroup. */
	public static Activity login(String account, String password) {
		StandIn.server();
		Context app = RuntimeEnvironment.getApplication();
		Activity login = StandIn.launch(new Intent(app, LoginActivity.class));
		typeAndLogin(login, account, password);
		return StandIn.follow(login, 2000);
	}

	/** Types the account and password into the login screen and taps login. */
	public static void typeAndLogin(Activity login, String account, String password) {
		((EditText) login.findViewById(0x7f0900c6)).setText(account);
		((EditText) login.findViewById(0x7f0900c8)).setText(password);
		login.findViewById(0x7f0900ca).performClick();
	}

	/** Bob (the other seed account, with a second password) sends a mail to 10001@qq.com over the CGI. */
	public static void sendFromBob(String subject) throws Exception {
		String[] cookie = new String[1];
		post("login", "uin=bob&pwd=" + md5("bob2026") + "&aliastype=fox&t=login_json", cookie);
		String answer = post("login", "uin=bob&pwd=" + md5("safe2026") + "&aliastype=fox&t=login_json&" + cookie[0].replaceAll(";.*", ""), cookie);
		String sid = answer.replaceAll(".*\"sid\":\"([0-9a-f]+)\".*", "$1");
		post("compose_send", "sid=" + sid + "&s=send&content=hi&subject=" + URLEncoder.encode(subject, "UTF-8") + "&to="
				+ URLEncoder.encode("\"小明\"<10001@qq.com>", "UTF-8"), cookie);
	}

	private static String post(String action, String body, String[] cookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandIn.server().getPort() + "/cgi-bin/" + action).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		cookie[0] = c.getHeaderField("Set-Cookie");
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/** Sets the importance the host reports for the app's process (foreground or background). */
	public static void setImportance(int importance) {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = importance;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	/** The intent with which the login started QMPushService. */
	public static Intent startedPushService() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent push = app.getNextStartedService();
		while (!push.getComponent().getClassName().equals(QMPushService.class.getName())) {
			push = app.getNextStartedService();
		}
		return push;
	}

	/** The host's part of push: the QMPushService the login started and QMNotifyService, bound to each other in this process and started. */
	public static void hostPushPair() {
		Context app = RuntimeEnvironment.getApplication();
		ServiceController<QMPushService> pushService = Robolectric.buildService(QMPushService.class, startedPushService());
		ServiceController<QMNotifyService> notifyService = Robolectric.buildService(QMNotifyService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app, QMPushService.class), pushService.get().binder);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app, QMNotifyService.class), notifyService.get().binder);
		notifyService.create();
		pushService.create().startCommand(0, 1);
	}

	/** The notifications the app shows, once there is one (or after ten seconds). */
	public static List<Notification> shownNotifications() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		for (int i = 0; i < 50 && shown.isEmpty(); i++) {
			StandIn.settle(200);
			shown = shadowOf(manager).getAllNotifications();
		}
		return shown;
	}

	/** The activity a group (SearchActivityGroup, MailListActivityGroup) shows. */
	public static Activity current(Activity group) {
		return ((ActivityGroup) group).getLocalActivityManager().getCurrentActivity();
	}
}
