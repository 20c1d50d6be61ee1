/*
 * Exercises the read-mail screen against the mail server from StandIn. Each test opens one mail by
 * subject through open, acts through the screen's buttons, menus, dialogs or WebViewClient, and
 * checks both the header texts and the mail's state on the server. open logs in only once per JVM,
 * through logIn and the static loggedIn flag, then launches FolderList and the inbox
 * MailListActivity and taps the matching row. state reads the folder, unread and star flags per
 * subject. waitFor gives up after 10 s without failing, so each wait is followed by an assertion
 * on the same condition.
 */
package com.tencent.qqmail.Activity.ReadMail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.tencent.qqmail.R;
import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.Activity.WebViewExplorer.WebViewExplorer;
import com.tencent.qqmail.FolderList.FolderList;
import com.tencent.qqmail.MailList.MailListActivity;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.UIDomain.ComposeType;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;

/**
 * Reading a mail: logs in through the login screen against the stand-in, opens the inbox list as
 * the folder list does and taps a mail row; the read screen it starts is driven through its own
 * buttons and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadMailActivityTest {
	@Test
	public void openShowsSubjectSenderAndBodyAndReadsItOnServer() {
		// Before opening, the mail is unread in folder 1, and opening it must clear unread on the
		// server.
		assertEquals("folder=1 unread=true star=false", state("销售报告"));
		ReadMailActivity read = open("销售报告");
		String html = html(read);
		assertTrue("body not in the page built from assets/mail_template.html: " + html, html.contains("这是关于「销售报告」的邮件，第 24 封。"));
		// A placeholder left in the page would mean the template substitution skipped a field.
		assertFalse(html, html.contains("$pageWidth$") || html.contains("$content$"));
		// only the template's own script, marked with the page's nonce, may run, not a mail's
		assertTrue(html, html.matches("(?s).*script-src 'nonce-([-0-9a-f]{36})'.*<script type=\"text/javascript\" nonce=\"\\1\">.*"));
		assertTrue(header(read), header(read).contains("销售报告") && header(read).contains("Bob"));
		assertEquals("folder=1 unread=false star=false", state("销售报告"));
	}

	@Test
	public void starFromMoreMenuStarsOnServer() {
		ReadMailActivity read = open("代码评审意见");
		read.findViewById(R.id.more_btn).performClick();
		// On this unstarred mail, clicking the menu item with the cancelmarkstarred id must set
		// star on the server.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelmarkstarred).performClick();
		waitFor(() -> "folder=1 unread=false star=true".equals(state("代码评审意见")));
		assertEquals("folder=1 unread=false star=true", state("代码评审意见"));
	}

	@Test
	public void deleteMovesToTrashAndShowsNextMail() {
		ReadMailActivity read = open("培训课程推荐");
		read.findViewById(R.id.delete_btn).performClick();
		// Deleting moves the mail to folder 5, and the screen goes on to the next mail, whose
		// subject replaces it in the header.
		waitFor(() -> "folder=5 unread=false star=false".equals(state("培训课程推荐")));
		assertEquals("folder=5 unread=false star=false", state("培训课程推荐"));
		waitFor(() -> header(read).contains("会议室预订确认"));
		assertTrue(header(read), header(read).contains("会议室预订确认"));
	}

	@Test
	public void rejectMovesMailToSpamButOnlyUnsubscribesAColumnMail() {
		ReadMailActivity read = open("设计评审安排");
		reject(read);
		// An ordinary mail goes to folder 6 and the screen advances. The column mail in the second
		// half stays in folder 1, and only a success dialog appears.
		waitFor(() -> "folder=6 unread=false star=false".equals(state("设计评审安排")) && header(read).contains("服务器维护通知"));
		assertEquals("folder=6 unread=false star=false", state("设计评审安排"));
		assertTrue(header(read), header(read).contains("服务器维护通知"));

		ReadMailActivity column = open("订阅：科技周刊");
		reject(column);
		waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("退订成功"));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("退订成功"));
		assertEquals("folder=1 unread=false star=false", state("订阅：科技周刊"));
	}

	private static void reject(ReadMailActivity read) {
		read.findViewById(R.id.more_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.reject).performClick();
		// The confirm button is found by its exact text in the latest dialog's view tree.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
	}

	@Test
	public void nextOpensTheFollowingMailOfTheList() {
		ReadMailActivity read = open("团队建设预算");
		// The following mail is checked to be unread first, so its read state afterwards proves
		// the next button opened it.
		assertEquals("folder=1 unread=true star=false", state("需求变更说明"));
		read.getTopbar().getExtraButton2().performClick();
		waitFor(() -> header(read).contains("需求变更说明") && "folder=1 unread=false star=false".equals(state("需求变更说明")));
		assertTrue(header(read), header(read).contains("需求变更说明") && header(read).contains("张三"));
		assertEquals("folder=1 unread=false star=false", state("需求变更说明"));
		// back onto the mail already read (cached): its own subject above its own sender
		read.getTopbar().getExtraButton1().performClick();
		waitFor(() -> !header(read).contains("张三"));
		String title = texts(read.findViewById(R.id.mailtitle));
		// texts ends each text with |, so the title must begin with the subject as its first text.
		assertTrue(title, title.startsWith("团队建设预算|") && header(read).contains("Bob"));
	}

	@Test
	public void addSenderToContactsLandsInServerAddressBook() {
		ReadMailActivity read = open("合同续签提醒");
		assertFalse(StandIn.server().contactAddresses("10001").contains("alice@example.com"));
		find(read.getWindow().getDecorView(), "Alice").performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("alice@example.com\u200B", ((TextView) popup.findViewById(R.id.menu_small_contact_view_title)).getText().toString());
		popup.findViewById(R.id.menu_small_contact_view_addto).performClick();
		waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("添加联系人成功"));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("添加联系人成功"));
		assertTrue(StandIn.server().contactAddresses("10001").contains("alice@example.com"));
	}

	@Test
	public void replyStartsComposeWithMailIdAndType() {
		ReadMailActivity read = open("新同事入职");
		read.findViewById(R.id.send_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.markreply).performClick();
		Intent compose = StandIn.nextStarted();
		assertEquals(ComposeActivity.class.getName(), compose.getComponent().getClassName());
		// The compose intent must carry the read mail's own id and the REPLY type.
		assertEquals(read.mailId, compose.getStringExtra("mailid"));
		assertEquals(ComposeType.COMPOSE_TYPE_REPLY, compose.getSerializableExtra("type"));
	}

	@Test
	public void linkTapOpensExplorerOnTheServerPageAndMailtoOpensCompose() {
		ReadMailActivity read = open("会议纪要");
		WebViewClient client = shadowOf(read.mWebView).getWebViewClient();
		String link = MailHostConfig.BASE_URL + "/cgi-bin/viewdocument?mailid=" + read.mailId + "&filename=notes.txt";
		// shouldOverrideUrlLoading is called directly on the screen's client. A true result with a
		// started intent whose url extra is the link shows that the screen handles the link
		// itself.
		assertTrue(client.shouldOverrideUrlLoading(read.mWebView, link));
		Intent started = StandIn.nextStarted();
		assertEquals(link, started.getStringExtra("url"));
		WebViewExplorer explorer = (WebViewExplorer) StandIn.launch(started);
		WebView page = (WebView) explorer.findViewById(R.id.a4g);
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		// The explorer shows the server page through loadDataWithBaseURL, so its data must contain
		// the document's text.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("确认下季度的发布计划"));

		// A mailto link must go to compose with the whole URI as the uri extra.
		assertTrue(client.shouldOverrideUrlLoading(read.mWebView, "mailto:lilei@example.com"));
		Intent compose = StandIn.nextStarted();
		assertEquals(ComposeActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals("mailto:lilei@example.com", compose.getParcelableExtra("uri").toString());
	}

	@Test
	public void mailGoneFromServerShowsErrorView() {
		ReadMailActivity read = open("出差报销流程");
		String id = read.mailId;
		read.finish();
		// The mail is deleted through MailController while no screen shows it. Relaunching the
		// same intent must then show the error view, hide the loading view and load no body.
		MailController.getInstance().deleteMail(id, true, null);
		waitFor(() -> state("出差报销流程") == null);
		ReadMailActivity again = (ReadMailActivity) StandIn.launch(read.getIntent());
		waitFor(() -> again.findViewById(R.id.error_layout_body).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, again.findViewById(R.id.error_layout_body).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.loading_layout_body).getVisibility());
		// html gives an empty string when the web view never loaded any data.
		assertEquals("", html(again));
	}

	/** Logs in, opens the inbox as the folder list does, taps the row of that subject and opens the mail. */
	public static ReadMailActivity open(String subject) {
		StandIn.server();
		Context context = RuntimeEnvironment.getApplication();
		// The flag is static, so only the first open in a JVM logs in, and later calls reuse the
		// app's logged-in state.
		if (!loggedIn) {
			logIn(context);
		}
		StandIn.launch(new Intent(context, FolderList.class).putExtra("autologin", false).putExtra("fromActivity", ""));
		StandIn.settle(300);
		// The inbox list is launched with the folder extras that LoginActivityTest sees the folder
		// list send.
		Intent inbox = new Intent(context, MailListActivity.class).putExtra("folderIdx", "1__").putExtra("folderName", "收件箱")
				.putExtra("fromController", "folder");
		Activity list = StandIn.launch(inbox);
		ListView rows = (ListView) list.findViewById(R.id.maillist_section_list);
		// The one-element array lets the lambda store the row it found, because captured locals
		// must be effectively final.
		View[] row = new View[1];
		waitFor(() -> (row[0] = rowOf(rows, subject)) != null);
		row[0].performClick();
		Intent intent = StandIn.nextStarted();
		assertEquals(ReadMailActivity.class.getName(), intent.getComponent().getClassName());
		ReadMailActivity read = (ReadMailActivity) StandIn.launch(intent);
		// The screen counts as ready once the mail data has content and the loading layout is
		// gone.
		waitFor(() -> read.mailData != null && read.mailData.getContent() != null
				&& read.findViewById(R.id.loading_layout_body).getVisibility() == View.GONE);
		return read;
	}

	private static boolean loggedIn;

	/** Once per JVM (the app keeps the logged-in user in its singletons): types the seed account into the login screen. */
	static void logIn(Context context) {
		Activity login = StandIn.follow(StandIn.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())), 300);
		((EditText) login.findViewById(R.id.login_account_edit)).setText("10001@qq.com");
		((EditText) login.findViewById(R.id.login_password_edit)).setText("qqmail123");
		login.findViewById(R.id.login_button).performClick();
		Intent[] started = new Intent[1];
		// Any started activity counts as a finished login, and its intent is not inspected.
		waitFor(() -> (started[0] = StandIn.nextStarted()) != null);
		assertNotNull(started[0]);
		loggedIn = true;
	}

	/** The texts of the header the screen embeds above the body: subject, sender, recipients, date. */
	static String header(ReadMailActivity read) {
		return texts(read.findViewById(R.id.mailtitle)) + texts(read.findViewById(R.id.maildeatil));
	}

	/** "folder=F unread=U star=S" of the seed account's mail with that subject on the stand-in, null when gone. */
	static String state(String subject) {
		// Only folders 1, 5 and 6 are searched, the ones these tests move mails between, so a mail
		// anywhere else reads as null.
		for (String folder : new String[] { "1", "5", "6" }) {
			for (String mail : StandIn.server().mailStates("10001", folder)) {
				// Each server entry reads subject|unread|star, with 1 for set. For example, X|1|0
				// gives unread=true star=false, and the first entry with a matching subject wins.
				String[] parts = mail.split("\\|");
				if (subject.equals(parts[0])) {
					return "folder=" + folder + " unread=" + parts[1].equals("1") + " star=" + parts[2].equals("1");
				}
			}
		}
		return null;
	}

	static String html(ReadMailActivity read) {
		if (read.mWebView == null || shadowOf(read.mWebView).getLastLoadDataWithBaseURL() == null) {
			return "";
		}
		return shadowOf(read.mWebView).getLastLoadDataWithBaseURL().data;
	}

	static void waitFor(BooleanSupplier condition) {
		// 100 rounds of settle(100) bound the wait at 10 s. A condition that is still false is not
		// reported here, so callers assert it afterwards.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			StandIn.settle(100);
		}
	}

	/** The row the list's adapter builds for the mail of that subject (visible or not). */
	static View rowOf(ListView list, String subject) {
		// The adapter builds each row with a null convertView, so mails below the visible area are
		// found too. A row matches when its joined texts contain the subject anywhere.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(subject)) {
				return row;
			}
		}
		return null;
	}

	static View find(View view, String text) {
		// Compares the whole text exactly, searches depth first, and returns the first match, or
		// null when there is none.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static String texts(View view) {
		// Each TextView adds its text followed by |, then its children follow depth first, so a
		// group with texts X and Y gives X|Y|.
		String result = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			result += texts(((ViewGroup) view).getChildAt(i));
		}
		return result;
	}
}
