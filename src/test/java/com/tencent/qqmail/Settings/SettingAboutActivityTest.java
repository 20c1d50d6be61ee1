/*
 * Opens the about screen for a logged-in user and checks the version text shown. It also checks
 * the debug-log report that the server receives, carrying the user's uin and a log file, and that
 * the service agreement link opens the web page screen on the configured host, whose page is then
 * fetched over HTTP.
 */
package com.tencent.qqmail.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.qqmail.AppLogin;
import com.tencent.qqmail.R;
import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.Activity.WebViewExplorer.WebViewExplorer;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingAboutActivityTest {
	@Test
	public void aboutShowsVersionUploadsDebugLogAndOpensAgreementOnConfiguredHost() throws Exception {
		// Logging in first gives the report the uin checked below.
		AppLogin.login("10001@qq.com", "qqmail123");
		Activity about = StandIn.launch(new Intent(RuntimeEnvironment.getApplication(), SettingAboutActivity.class));
		assertEquals("版本 0.9.5.2", ((TextView) about.findViewById(R.id.about_ver)).getText().toString());

		// Polls the server's received reports for up to 100 rounds of 100 ms.
		for (int i = 0; i < 100 && StandIn.server().reports().isEmpty(); i++) {
			StandIn.settle(100);
		}
		Map<String, String> report = StandIn.server().reports().get(0);
		assertEquals("androiddebuglog", report.get("stat"));
		assertEquals("10001", report.get("uin"));
		assertTrue(report.containsKey("logfile"));

		about.findViewById(R.id.about_service_agreement).performClick();
		Intent page = StandIn.nextStarted();
		assertEquals(WebViewExplorer.class.getName(), page.getComponent().getClassName());
		// StandIn.server set BASE_URL to the local server, so the agreement page is served from
		// there.
		assertTrue(page.getStringExtra("url").startsWith(MailHostConfig.BASE_URL + "/"));
		// Fetches the URL over HTTP and checks the page's title.
		String html = new String(new URL(page.getStringExtra("url")).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html, html.contains("<title>服务条款</title>"));
	}
}
