/*
 * Runs compose and send against the StandIn server, starting from the app's own launch and login.
 * It covers new mail, reply and reply all, forward with an attachment, picking a contact,
 * attaching files from the SD card, a missing recipient, saving a draft and resending after a
 * failed send. It also includes one layout check of the address field. The static helpers are
 * shared: login, open, write and openAs build and fill a ComposeActivity, and waitFor polls a
 * server mailbox for a subject. Each test therefore checks what the server stored, not only the
 * screen. The tests read folder "1" for delivered mail, "3" for drafts and "4" for sent copies.
 */
package com.tencent.qqmail.Activity.Compose;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.tencent.qqmail.AppLogin;
import com.tencent.qqmail.R;
import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.Activity.Login.LoginActivity;
import com.tencent.qqmail.FolderList.FolderList;
import com.tencent.qqmail.MailList.MailListTest;
import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailRequestInfo;
import com.tencent.qqmail.Model.VoidListener;
import com.tencent.qqmail.Model.QMDomain.AttachInfo;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Model.UIDomain.ComposeMailList;
import com.tencent.qqmail.Model.UIDomain.ComposeType;
import com.tencent.qqmail.SendMailList.SendMailListActivity;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;
import com.tencent.qqmail.Utilities.format.ImageHelper;

/** Compose and send, from the running app logged in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ComposeActivityTest {
	static final String ME = "10001@qq.com", BOB = "bob@foxmail.com";

	/** Starts the app and, when it shows the login screen, logs in there; returns the next screen's intent. */
	static Intent login(String account, String password) {
		StandIn.server();
		Context context = RuntimeEnvironment.getApplication();
		// Launches the app through its launcher intent. The intent it starts next is either the
		// login screen, which is then filled in, or the screen that is returned as it is.
		StandIn.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		Intent next = StandIn.nextStarted();
		if (next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
			Activity shown = StandIn.launch(next);
			AppLogin.typeAndLogin(shown, account, password);
			// Cleared so the loop calls StandIn.nextStarted after each settle until the post-login
			// screen starts, for up to 100 rounds. It returns null on timeout.
			next = null;
			for (int i = 0; i < 100 && next == null; i++, next = StandIn.nextStarted()) {
				StandIn.settle(100);
			}
		}
		return next;
	}

	static ComposeActivity open(Intent intent) {
		// setClass keeps the caller's extras and targets ComposeActivity, so any intent can be
		// reused as a compose intent.
		ComposeActivity compose = (ComposeActivity) StandIn.launch(intent.setClass(RuntimeEnvironment.getApplication(), ComposeActivity.class));
		StandIn.settle(300);
		return compose;
	}

	static EditText field(Activity a, int field, int edit) {
		// A field of 0 searches the whole window, which the body needs because it sits in no
		// header row; any other field looks up the edit inside that header row.
		return (EditText) (field == 0 ? a.getWindow().getDecorView() : a.findViewById(field)).findViewById(edit);
	}

	static void write(ComposeActivity c, String to, String subject, String body) {
		field(c, R.id.qmcompose_header_to, R.id.addr_auto_tv).setText(to);
		field(c, R.id.qmcompose_header_mail_subject, R.id.qmcompose_textfield_content).setText(subject);
		field(c, 0, R.id.qmcompose_contentview).setText(body);
	}

	/** Polls the stand-in up to 10 s for the mails of a folder with the given subject. */
	static List<Map<String, Object>> waitFor(String addr, String fid, String subject) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		// Stops after the first round that sees any match, for up to 100 rounds. The list then
		// holds that round's matches, and it stays empty if none arrived.
		for (int i = 0; i < 100 && found.isEmpty(); i++) {
			StandIn.settle(100);
			for (Map<String, Object> m : StandIn.server().mails(addr, fid)) {
				if (subject.equals(m.get("subject"))) {
					found.add(m);
				}
			}
		}
		return found;
	}

	static String recipients(ComposeActivity c) {
		StringBuilder sb = new StringBuilder();
		// Writes each contact as its address plus ';', so contacts a and b give "a;b;", the same
		// form the server stores in its to field.
		for (Object o : c.composeView.getHeader().getToAddrView().getContacts()) {
			sb.append(((MailContact) o).getAddress()).append(';');
		}
		return sb.toString();
	}

	/** Opens the mail as the read screen does, then compose with the intent its reply/draft buttons build. */
	static ComposeActivity openAs(String mailId, String folderIdx, ComposeType type) {
		// A one-element array, so the anonymous listener can set the flag that the loop below
		// reads.
		final boolean[] read = new boolean[1];
		CallbackRegistry registry = new CallbackRegistry();
		registry.setCompleteListener(new VoidListener() {
			public void onVoid() {
				read[0] = true;
			}
		});
		// The mail is loaded through the controller first, so the compose screen can build the
		// reply, forward or draft from it by id.
		MailController.getInstance().openMail(new MailRequestInfo(mailId, folderIdx), registry);
		for (int i = 0; i < 100 && !read[0]; i++) {
			StandIn.settle(100);
		}
		ComposeActivity c = open(new Intent().putExtra("mailid", mailId).putExtra("type", type)
				.putExtra("isGroupMail", false).putExtra("fromController", "folder").putExtra("toController", "compose"));
		for (int i = 0; i < 100 && c.composeView.getHeader().getSubjectText().length() == 0; i++) {
			StandIn.settle(100); // the mail is put together on a worker thread
		}
		return c;
	}

	@Test
	public void newMailIsDeliveredAndCopiedToSent() {
		login(ME, "qqmail123");
		ComposeActivity c = open(new Intent().putExtra("composeType", "1__"));
		write(c, BOB, "周末计划", "周六去爬山");
		c.findViewById(R.id.compose_send).performClick();
		List<Map<String, Object>> inbox = waitFor(BOB, "1", "周末计划");
		assertEquals(1, inbox.size());
		assertEquals(ME, inbox.get(0).get("from"));
		assertTrue((String) inbox.get(0).get("text"), ((String) inbox.get(0).get("text")).contains("周六去爬山"));
		// The sender's copy in folder 4 lists the recipient as BOB followed by ';'.
		assertEquals(BOB + ";", waitFor(ME, "4", "周末计划").get(0).get("to"));
		StandIn.settle(500);
		assertTrue(c.isFinishing());
	}

	@Test
	public void replyQuotesSubjectAndGoesToSender() {
		login(ME, "qqmail123");
		String mailId = (String) waitFor(ME, "1", "培训课程推荐").get(0).get("id");
		ComposeActivity c = openAs(mailId, "1__", ComposeType.COMPOSE_TYPE_REPLY);
		assertEquals("回复：培训课程推荐", c.composeView.getHeader().getSubjectText());
		assertEquals(BOB + ";", recipients(c));
		assertTrue(c.composeView.getContentText(), c.composeView.getContentText().contains("第 14 封"));
		field(c, 0, R.id.qmcompose_contentview).setText("好的，报名了");
		c.findViewById(R.id.compose_send).performClick();
		List<Map<String, Object>> inbox = waitFor(BOB, "1", "回复：培训课程推荐");
		assertEquals(ME, inbox.get(0).get("from"));
		String text = (String) inbox.get(0).get("text");
		assertTrue(text, text.contains("好的，报名了") && !text.contains("超大附件"));

		// reply all: the sender and the other recipients, never the account itself
		c = openAs((String) waitFor(ME, "1", "季度报告").get(0).get("id"), "1__", ComposeType.COMPOSE_TYPE_REPLYALL);
		c.findViewById(R.id.compose_send).performClick();
		// For reply all, the sent copy's to field holds a single other address, while BOB's inbox
		// still receives exactly one copy.
		assertEquals("lilei@example.com;", waitFor(ME, "4", "回复：季度报告").get(0).get("to"));
		assertEquals(1, waitFor(BOB, "1", "回复：季度报告").size());
	}

	@Test
	public void forwardCarriesOriginalBodyAndAttachment() {
		login(ME, "qqmail123");
		String mailId = (String) waitFor(ME, "1", "会议纪要").get(0).get("id");
		ComposeActivity c = openAs(mailId, "1__", ComposeType.COMPOSE_TYPE_FORWARD);
		assertEquals("转发：会议纪要", c.composeView.getHeader().getSubjectText());
		write(c, BOB, "转发：会议纪要", "请看");
		c.findViewById(R.id.compose_send).performClick();
		Map<String, Object> got = waitFor(BOB, "1", "转发：会议纪要").get(0);
		assertTrue((String) got.get("text"), ((String) got.get("text")).contains("会议纪要见附件 notes.txt。"));
		// atts maps attachment names to their content; the forwarded mail must carry notes.txt.
		assertTrue(((Map<?, ?>) got.get("atts")).containsKey("notes.txt"));
	}

	@Test
	public void contactPickedFromContactsScreenBecomesRecipient() {
		login(ME, "qqmail123");
		ComposeActivity c = open(new Intent());
		c.composeView.getHeader().getToAddrView().findViewById(2131296352).performClick();
		Intent pick = StandIn.nextStarted();
		ComposeContactsActivity contacts = (ComposeContactsActivity) StandIn.launch(pick);
		ListView list = (ListView) contacts.findViewById(2131296292);
		// Waits for at least five rows. The list mixes MailContact items with other rows, so BOB's
		// row is found by type and address.
		for (int i = 0; i < 100 && list.getCount() < 5; i++) {
			StandIn.settle(100);
		}
		int bob = -1;
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof MailContact && BOB.equals(((MailContact) item).getAddress())) {
				bob = i;
			}
		}
		assertTrue("Bob in " + list.getCount() + " rows", bob > 0);
		// The row's view is built and passed in, as a real tap would supply it.
		list.performItemClick(list.getAdapter().getView(bob, null, list), bob, bob);
		contacts.doneButton.performClick();
		assertTrue(contacts.isFinishing());
		// The contacts screen's result is handed to the compose screen by hand, matched to the
		// pick intent.
		shadowOf(c).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		StandIn.settle(300);
		assertEquals(BOB + ";", recipients(c));

		// cancel on the contacts screen hands back nothing
		c.composeView.getHeader().getToAddrView().findViewById(2131296352).performClick();
		pick = StandIn.nextStarted();
		contacts = (ComposeContactsActivity) StandIn.launch(pick);
		contacts.findViewById(R.id.action_bar_cancel).performClick();
		assertTrue(contacts.isFinishing());
		shadowOf(c).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		StandIn.settle(300);
		// Still only BOB: a cancelled pick neither adds nor clears recipients.
		assertEquals(BOB + ";", recipients(c));
	}

	static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			// Matches on each item's toString, which for the explorer's rows holds fields such as
			// backFolder= and filename=.
			if (String.valueOf(list.getItemAtPosition(i)).contains(text)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		fail(text + " not listed");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the image is really decoded, as on a device
	public void sdCardFileIsSentAsAttachment() throws Exception {
		login(ME, "qqmail123");
		mountCard();
		ComposeActivity c = open(new Intent());
		byte[] bytes = Files.readAllBytes(new File("stubs/server/data/photo.png").toPath());
		pickFromCard(c, "plan.png", bytes);
		// the image was decoded for its thumbnail
		assertNotNull(((AttachInfo) c.mailUI.getAddAttachInfoList().get(0)).getThumbnailPath());
		write(c, BOB, "行程附件", "见附件");
		c.findViewById(R.id.compose_send).performClick();
		StandIn.settle(100);
		ShadowDialog.getLatestDialog().findViewById(0x7f0902c9).performClick(); // image size: original
		Map<?, ?> atts = (Map<?, ?>) waitFor(BOB, "1", "行程附件").get(0).get("atts");
		// The uploaded attachment keeps its file name and its exact bytes.
		assertArrayEquals(bytes, (byte[]) atts.get("plan.png"));
	}

	static File card;

	/**
	 * The SD card is in, mounted at .../sdcard as on a device, at the same place for every test (the
	 * file explorer keeps its root and last folder for the process, as on a device).
	 */
	static void mountCard() throws Exception {
		if (card == null) {
			// Created once per test process and named sdcard, so the explorer offers a
			// backFolder=sdcard row to enter it.
			card = new File(Files.createTempDirectory("card").toFile(), "sdcard");
		}
		// mkdirs runs on every call and does nothing when the folder already exists.
		card.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(card.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Writes the file under the SD card and picks it there in the file explorer, as a user does. */
	static void pickFromCard(ComposeActivity c, String path, byte[] bytes) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		// Creates any folders in the path, for example first/ for first/plan.png.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		c.findViewById(R.id.compose_attach_button).performClick();
		StandIn.settle(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.compose_source_sdcard).performClick();
		Intent pick = StandIn.nextStarted();
		Activity explorer = StandIn.launch(pick);
		// the device tab lists what there is, here nothing; the card tab picks
		explorer.findViewById(R.id.button_devce).performClick();
		assertEquals(0, ((ListView) explorer.findViewById(R.id.listview_system)).getCount());
		explorer.findViewById(R.id.button_sdcard).performClick();
		ListView files = (ListView) explorer.findViewById(R.id.listview_sdcard);
		// up to the top (the explorer opens where it was left), into the card, its folders, the file
		while (files.getCount() > 0 && String.valueOf(files.getItemAtPosition(0)).contains("backFolder=返回")) {
			tapRow(files, "backFolder=返回");
		}
		tapRow(files, "backFolder=sdcard");
		String[] names = path.split("/");
		// Enters each folder of the path in turn; for first/plan.png it taps first, then the file
		// plan.png.
		for (int i = 0; i < names.length - 1; i++) {
			tapRow(files, "backFolder=" + names[i]);
		}
		tapRow(files, "filename=" + names[names.length - 1]);
		assertTrue(explorer.isFinishing());
		shadowOf(c).receiveResult(pick, shadowOf(explorer).getResultCode(), shadowOf(explorer).getResultIntent());
		// Polls until pendingAttachCount is below zero, for up to 50 rounds, before the caller
		// reads the attachment list.
		for (int i = 0; i < 50 && c.pendingAttachCount >= 0; i++) {
			StandIn.settle(100);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sameNamedFilesFromTwoFoldersKeepTheirOwnContentForTheUpload() throws Exception {
		login(ME, "qqmail123");
		mountCard();
		ComposeActivity c = open(new Intent());
		byte[] bytes = Files.readAllBytes(new File("stubs/server/data/photo.png").toPath());
		// The second file is the first with one zero byte appended: the same name but different
		// content, so mixed-up uploads show up in the byte compare.
		byte[] other = Arrays.copyOf(bytes, bytes.length + 1);
		pickFromCard(c, "first/plan.png", bytes);
		pickFromCard(c, "second/plan.png", other);
		List<?> attachments = c.mailUI.getAddAttachInfoList();
		assertEquals(2, attachments.size());
		String firstThumbnail = ((AttachInfo) attachments.get(0)).getThumbnailPath();
		// Different thumbnail paths show that the second pick did not overwrite the first one's
		// thumbnail despite the shared name.
		assertNotEquals(firstThumbnail, ((AttachInfo) attachments.get(1)).getThumbnailPath());
		// what the send uploads for each (uncompressed: no image size chosen yet)
		ImageHelper.prepareAttachImages(c.mailUI);
		assertArrayEquals(bytes, Files.readAllBytes(new File(((AttachInfo) attachments.get(0)).uploadDataPath).toPath()));
		assertArrayEquals(other, Files.readAllBytes(new File(((AttachInfo) attachments.get(1)).uploadDataPath).toPath()));
	}

	/** Every row of addresses is as high as the tallest child, so the height counts that for each row. */
	@Test
	public void addressFieldIsTallEnoughForATallerLastRow() {
		Context context = RuntimeEnvironment.getApplication();
		MailAddrsViewControl control = new MailAddrsViewControl(context);
		// Three rows, each 40 high because that is the tallest child, give 3 × 40 = 120 for both
		// the last child's bottom and the measured height.
		for (int height : new int[] { 20, 20, 40 }) {
			View child = new View(context);
			child.setMinimumHeight(height);
			control.addView(child); // each as wide as the field: one a row
		}
		// An exact width of 100 and an unspecified height let the control pick its own height from
		// its rows.
		control.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		control.layout(0, 0, 100, control.getMeasuredHeight());
		assertEquals(120, control.getChildAt(2).getBottom());
		assertEquals(120, control.getMeasuredHeight());
	}

	@Test
	public void sendingWithoutRecipientPromptsAndSendsNothing() {
		login(ME, "qqmail123");
		ComposeActivity c = open(new Intent());
		write(c, "", "无人收", "正文");
		// Counts the sent mails before the click, so any send that reached the server would change
		// the count.
		int sent = StandIn.server().mails(ME, "4").size();
		c.findViewById(R.id.compose_send).performClick();
		StandIn.settle(200);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals("请填写收件人", ((TextView) tip.findViewById(0x7f09011d)).getText().toString());
		// A further second of settling gives a late send time to reach the server before the count
		// is compared.
		StandIn.settle(1000);
		assertEquals(sent, StandIn.server().mails(ME, "4").size());
		assertFalse(c.isFinishing());
	}

	@Test
	public void savingOnExitStoresDraftOnServer() {
		login(ME, "qqmail123");
		ComposeActivity c = open(new Intent());
		write(c, BOB, "存草稿", "稍后再发");
		// Back opens a dialog; choosing save must store the mail in folder 3 and deliver nothing
		// to BOB.
		c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		StandIn.settle(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.compose_dialog_save).performClick();
		Map<String, Object> draft = waitFor(ME, "3", "存草稿").get(0);
		assertEquals(BOB + ";", draft.get("to"));
		assertFalse(StandIn.server().mails(BOB, "1").toString().contains("存草稿"));
		StandIn.settle(2000);
		assertTrue(c.isFinishing());

		// the draft reopened from Drafts is sent and leaves Drafts
		c = openAs((String) draft.get("id"), "3__", ComposeType.COMPOSE_TYPE_DRAFT);
		// Reopened from folder 3__ as a draft, the subject and recipient come back from the stored
		// draft.
		assertEquals("存草稿", c.composeView.getHeader().getSubjectText());
		assertEquals(BOB + ";", recipients(c));
		c.findViewById(R.id.compose_send).performClick();
		assertEquals(1, waitFor(BOB, "1", "存草稿").size());
		// After the send, the mail is gone from the server's drafts.
		assertFalse(StandIn.server().mails(ME, "3").toString().contains("存草稿"));
	}

	@Test
	public void failedSendWaitsInSendingListAndResendDeliversIt() throws Exception {
		FolderList folders = MailListTest.login();
		String server = MailHostConfig.BASE_URL;
		// Binds a free port and closes it at once, so BASE_URL then points at a port with nothing
		// listening and the send is refused.
		ServerSocket closed = new ServerSocket(0);
		MailHostConfig.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort();
		closed.close();
		ComposeActivity c = open(new Intent());
		write(c, BOB, "断网时写的信", "网络回来再发");
		c.findViewById(R.id.compose_send).performClick();
		ComposeMailList outbox = new ComposeMailList();
		// Waits until the failed mail shows up in ComposeMailList, the list that is empty again
		// after the resend.
		for (int i = 0; i < 100 && outbox.getCount() == 0; i++) {
			StandIn.settle(100);
		}
		// The real host is restored before the resend, so only the first send fails.
		MailHostConfig.BASE_URL = server;
		assertEquals(ComposeSendState.SENDFAIL, c.sendState);

		// the folder list shows the sending list row; it opens SendMailListActivity with the mail
		MailListTest.tapFolder(folders, "send__");
		SendMailListActivity sending = (SendMailListActivity) StandIn.launch(StandIn.nextStarted());
		ListView rows = (ListView) sending.findViewById(R.id.sendlistview);
		assertEquals(1, rows.getCount());
		assertEquals("断网时写的信", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.mail_subject)).getText().toString());
		// Clicking the row's view opens a dialog whose resend button sends the mail again.
		rows.getAdapter().getView(0, null, rows).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.adialog_resend).performClick();

		NotificationManager manager = (NotificationManager) sending.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = null;
		for (int i = 0; i < 100 && !"邮件发送成功".equals(title); i++) {
			StandIn.settle(100);
			for (Notification n : shadowOf(manager).getAllNotifications()) {
				// Once the success title is seen it is kept, since later notifications in the same
				// pass would otherwise overwrite it.
				title = "邮件发送成功".equals(title) ? title : n.extras.getString(Notification.EXTRA_TITLE);
			}
		}
		assertEquals("邮件发送成功", title);
		assertEquals(1, waitFor(BOB, "1", "断网时写的信").size());
		assertEquals(0, outbox.getCount());
	}
}
