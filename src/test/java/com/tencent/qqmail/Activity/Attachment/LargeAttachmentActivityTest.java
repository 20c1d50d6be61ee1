/*
 * Checks the big-attachment flow from the read screen. A tap on the second attachment row starts
 * LargeAttachmentActivity, whose WebView loads the server's download page while the screen fetches
 * a 16-character key. Following the page's link must queue a DownloadManager request with the key
 * in its Cookie header, and the server serves the stored bytes only with that key. A page whose
 * code was altered leaves the key empty and shows the download-limit toast. get and waitFor are
 * the HTTP and polling helpers, and lastDownload finds the most recently queued request.
 */
package com.tencent.qqmail.Activity.Attachment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.Activity.ReadMail.ReadMailActivity;
import com.tencent.qqmail.Activity.ReadMail.ReadMailActivityTest;
import com.tencent.qqmail.Model.QMDomain.MailBigAttach;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;

/** The big attachment of the seeded mail 会议纪要: tapped on the read screen, its page, key and download on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LargeAttachmentActivityTest {
	@Test
	public void bigAttachmentRowOpensPageFetchesKeyAndDownloadsStoredBytes() throws Exception {
		ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("sdcard"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ReadMailActivity read = ReadMailActivityTest.open("会议纪要");
		// row 0 is notes.txt, row 1 the big attachment; a tap is a touch down and up on the row
		View row = read.getWindow().getDecorView().findViewWithTag(Integer.valueOf(1));
		// The row's text view shows the name followed by a zero-width space (U+200B).
		assertEquals("recording.mp4\u200b", ((TextView) row.findViewById(2131296587)).getText().toString());
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// A down and then an up at the same moment and point inside the row gives a click
			// rather than a long press.
			row.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
		}
		Intent started = StandIn.nextStarted();
		assertEquals(LargeAttachmentActivity.class.getName(), started.getComponent().getClassName());
		LargeAttachmentActivity large = (LargeAttachmentActivity) StandIn.launch(started);
		WebView web = (WebView) large.findViewById(2131296258);
		String page = shadowOf(web).getLastLoadedUrl();
		assertTrue(page, page.startsWith(MailHostConfig.BASE_URL + "/cgi-bin/ftnExs_download?t=exs_ftnapp_download_android&f=xhtml&k="));
		String html = new String(get(page, null), StandardCharsets.UTF_8);
		assertTrue(html, html.contains("recording.mp4"));
		// The greedy match before href captures the last href on the page. Unescaping &amp; and
		// adding the host gives the link a user would tap.
		String link = MailHostConfig.BASE_URL + html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1").replace("&amp;", "&");
		// The key arrives later; downloadContent stays the empty string until then.
		waitFor(() -> !large.downloadContent.equals(""));
		assertEquals(16, large.downloadContent.length());

		// tapping the page's link hands it to the DownloadManager with the key as cookie
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		DownloadManager.Request request = lastDownload(large);
		assertEquals(link, shadowOf(request).getUri().toString());
		String cookie = null;
		for (Pair<String, String> header : shadowOf(request).getRequestHeaders()) {
			cookie = header.first.equals("Cookie") ? header.second : cookie;
		}
		assertTrue(cookie, cookie.endsWith(";qm_ftn_key=" + large.downloadContent));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/recording.mp4")), get(link, cookie));
		// A wrong key of the same length gets an empty body, so the bytes matched above depend on
		// the real key.
		assertEquals(0, get(link, "qm_ftn_key=0123456789abcdef").length);

		// a page whose code does not match gets no key: the tap asks again and shows the download-limit toast
		MailBigAttach wrong = (MailBigAttach) started.getSerializableExtra("attach");
		// Inserting 0 after code= changes the code, so the server refuses the key; code=abc, for
		// example, becomes code=0abc.
		wrong.setDownloadUrl(wrong.getDownloadUrl().replace("&code=", "&code=0"));
		LargeAttachmentActivity refused = (LargeAttachmentActivity) StandIn.launch(new Intent(started).putExtra("attach", wrong));
		StandIn.settle(300);
		WebView refusedWeb = (WebView) refused.findViewById(2131296258);
		// With no key yet, tapping the link asks for one again, and the refusal leads to the toast
		// awaited below.
		assertTrue(shadowOf(refusedWeb).getWebViewClient().shouldOverrideUrlLoading(refusedWeb, link));
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已超过超大附件限制下载次数"));
		assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已超过超大附件限制下载次数"));
		assertEquals("", refused.downloadContent);
	}

	private static DownloadManager.Request lastDownload(Context context) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request last = null;
		// Scans ids from 0 up to count+1, so requests are found whether ids start at 0 or 1. The
		// last id that has a request wins.
		for (long id = 0; id <= shadowOf(manager).getRequestCount() + 1; id++) {
			last = shadowOf(manager).getRequest(id) != null ? shadowOf(manager).getRequest(id) : last;
		}
		return last;
	}

	private static byte[] get(String url, String cookie) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		// Returns the whole response body; an error status makes getInputStream throw and fails
		// the test.
		try (InputStream in = connection.getInputStream()) {
			return in.readAllBytes();
		}
	}

	private static void waitFor(BooleanSupplier condition) {
		// Runs up to 100 rounds of StandIn.settle(100) and returns quietly on timeout, leaving the
		// caller's assert to fail.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			StandIn.settle(100);
		}
	}
}
