/*
 * Drives the attachment screens of a logged-in account end to end under Robolectric. It covers
 * download and open, resuming a partial download, browsing a zip and fetching one entry, a refused
 * download, office preview, audio playback and saving into a chosen folder. Each test gets the
 * attachment the way the read-mail screen does (attachOf) and builds the intent a tap on its row
 * builds (attachIntent). It then launches the screen and pumps it through StandIn.settle until the
 * screen finishes or cancels. The login and the card directory live in static fields, so they are
 * made once and later tests share saved files and server state.
 */
package com.tencent.qqmail.Activity.Attachment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipFile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import com.tencent.qqmail.AppLogin;
import com.tencent.qqmail.Activity.Login.LoginActivity;
import com.tencent.qqmail.Activity.SdcardFileExplorer.SdcardFileExplorer;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.MailRequestInfo;
import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.Model.UIDomain.MailUI;
import com.tencent.qqmail.R;
import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;
import com.tencent.qqmail.View.ImageView.QMGestureImageView;

/** Attachment screens against the stand-in server, after logging in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {
	// seeded mails of 10001@qq.com: notes.txt, photo.png, report.zip, agenda.docx, voice.wav
	private static final String NOTES = "M4", PHOTO = "M9", ZIP = "M16", DOCX = "M34", VOICE = "M35";
	private static boolean loggedIn;
	private static Path sdcard;

	@Before
	public void login() throws Exception {
		StandIn.server();
		// one card for the whole class (the screens keep its path in statics), named as the explorer expects
		if (sdcard == null) {
			sdcard = Files.createDirectories(Files.createTempDirectory("attach").resolve("sdcard"));
		}
		// Reapplied before every test because the shadow settings do not carry over between tests,
		// while the static sdcard path does.
		ShadowEnvironment.setExternalStorageDirectory(sdcard);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Reports the card as 100000 blocks, all of them free and available, so the free-space
		// checks before a download pass.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		if (loggedIn) {
			return;
		}
		Activity login = StandIn.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		AppLogin.typeAndLogin(login, "10001@qq.com", "qqmail123");
		// Polls up to 100 rounds of StandIn.settle(100) for the login screen to finish; the assert
		// below fails the test if it never does.
		for (int i = 0; i < 100 && !login.isFinishing(); i++) {
			StandIn.settle(100);
		}
		assertTrue(login.isFinishing());
		loggedIn = true;
	}

	/** The mail's attachment as the read-mail screen gets it from readmail. */
	private static MailAttach attachOf(String mailId, String name) {
		MailRequestInfo info = new MailRequestInfo(mailId, null);
		// Asks for the mail with no callbacks, then polls getMail until it returns a mail whose
		// attachment list is filled, for at most 100 rounds.
		MailController.getInstance().readMail(info, null);
		MailUI mail = null;
		for (int i = 0; i < 100 && (mail == null || mail.getInformation().getAttachList() == null); i++) {
			StandIn.settle(100);
			mail = MailController.getMail(info);
		}
		// Only the first attachment is used, and the name assert checks that the mail's first
		// attachment is the expected file.
		MailAttach attach = (MailAttach) mail.getInformation().getAttachList().get(0);
		assertEquals(name, attach.getName());
		return attach;
	}

	/** The intent AttachClickHandler builds for a tap on a normal attachment row. */
	private static Intent attachIntent(String mailId, MailAttach attach) {
		// The URL arrives with escaped ampersands. Turning them back separates the query
		// parameters, for example a=1&amp;b=2 becomes a=1&b=2. This also changes the passed attach
		// object itself.
		attach.setDownloadUrl(attach.getDownloadUrl().replace("&amp;", "&"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalAttachmentActivity.class);
		intent.putExtra("attach", attach);
		intent.putExtra("id", mailId);
		intent.putExtra("type", 1);
		// delivered as the platform does, so the screen gets its own copy of the attachment
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote.
		parcel.setDataPosition(0);
		return Intent.CREATOR.createFromParcel(parcel);
	}

	private static NormalAttachmentActivity download(Intent intent) {
		NormalAttachmentActivity activity = (NormalAttachmentActivity) StandIn.launch(intent);
		// Stops when the screen finishes, which a successful download leads to, or when its
		// cancelled flag is set by a failure. It gives up after 100 rounds, and the caller checks
		// which case happened.
		for (int i = 0; i < 100 && !activity.isFinishing() && !activity.cancelled; i++) {
			StandIn.settle(100);
		}
		return activity;
	}

	/** The next started intent for the given screen, passing over the mailbox screens the login opens. */
	private static Intent started(Class<?> type) {
		Intent intent;
		do {
			// Takes started intents in order and drops those for other screens. It returns null
			// once the queue is empty, and tests use that to show no such screen started.
			intent = StandIn.nextStarted();
		} while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
		return intent;
	}

	private static byte[] seeded(String name) throws Exception {
		// The path is relative to the working directory of the test run, where the server's seed
		// files are kept.
		return Files.readAllBytes(new File("stubs/server/data/" + name).toPath());
	}

	private static byte[] saved(NormalAttachmentActivity activity) throws Exception {
		// Joins ATTACHMENT_DIR and the record's fileName directly, the same way the download test
		// builds the path it checks in the toast.
		return Files.readAllBytes(new File(NormalAttachmentActivity.ATTACHMENT_DIR + activity.attachFile.fileName).toPath());
	}

	@Test
	public void downloadSavesAndOpensTheAttachment() throws Exception {
		NormalAttachmentActivity activity = download(attachIntent(NOTES, attachOf(NOTES, "notes.txt")));
		assertTrue(activity.isFinishing());
		assertArrayEquals(seeded("notes.txt"), saved(activity));
		String path = NormalAttachmentActivity.ATTACHMENT_DIR + activity.attachFile.fileName;
		assertEquals("文件已保存至:" + path, ShadowToast.getTextOfLatestToast());
		// The stored record reads "2" after a finished download; the resume test writes "1" for a
		// partial one.
		assertEquals("2", MailManager.getAttachFile(activity.attachFile.keyName).isDownload);
		Intent preview = started(PreviewAttachmentActivity.class);
		assertEquals(path, preview.getStringExtra("url"));

		// with the session expired on the server, the download logs in again and completes
		assertTrue(new File(path).delete());
		// The saved copy was deleted above, so this second download must fetch the file again, and
		// it now meets a server whose sessions have expired.
		StandIn.server().expireSessions();
		activity = download(attachIntent(NOTES, attachOf(NOTES, "notes.txt")));
		assertTrue(activity.isFinishing());
		assertArrayEquals(seeded("notes.txt"), saved(activity));
	}

	@Test
	public void resumesAPartialDownloadWithRange() throws Exception {
		MailAttach attach = attachOf(PHOTO, "photo.png");
		byte[] whole = seeded("photo.png");
		// what leaving the screen mid-download keeps: the record with downloadSize and the first bytes
		AttachFile record = new AttachFile();
		record.fileName = "photo.png";
		record.attachName = attach.getName();
		// The key is the md5 of mail id, name and size, so it matches the record the screen looks
		// up for this attachment and makes it find the partial download.
		record.keyName = AttachmentUtils.md5(PHOTO + attach.getName() + attach.getSize());
		record.isDownload = "1";
		record.fileSize = String.valueOf(whole.length);
		// With 40 bytes recorded and written to disk, the saved file equals the whole seed only if
		// the download continues from byte 40 and appends the rest.
		record.downloadSize = "40";
		MailManager.saveAttachFile(record);
		new File(NormalAttachmentActivity.ATTACHMENT_DIR).mkdirs();
		FileOutputStream out = new FileOutputStream(NormalAttachmentActivity.ATTACHMENT_DIR + "photo.png");
		out.write(Arrays.copyOf(whole, 40));
		out.close();

		NormalAttachmentActivity activity = download(attachIntent(PHOTO, attach));
		assertTrue(activity.isFinishing());
		// The same fileName shows the screen reused the existing record and file rather than
		// writing a new copy.
		assertEquals("photo.png", activity.attachFile.fileName);
		assertArrayEquals(whole, saved(activity));

		// the image opens in the in-app viewer
		Activity preview = StandIn.launch(started(PreviewAttachmentActivity.class));
		QMGestureImageView image = null;
		// The viewer fills in later, so the view tree is searched after each settle until a
		// QMGestureImageView appears.
		for (int i = 0; i < 100 && image == null; i++) {
			StandIn.settle(100);
			image = findImage(preview.getWindow().getDecorView());
		}
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// The shown bitmap's width must equal that of a fresh decode of the full seed; the next
		// assert rules out both being zero.
		assertEquals(BitmapFactory.decodeByteArray(whole, 0, whole.length).getWidth(), bitmap.getWidth());
		assertTrue(bitmap.getWidth() > 0);
	}

	/**
	 * Depth-first search of the view tree that returns the first QMGestureImageView it finds, or
	 * null.
	 */
	private static QMGestureImageView findImage(View view) {
		if (view instanceof QMGestureImageView) {
			return (QMGestureImageView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			QMGestureImageView found = findImage(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void browsesTheZipIntoASubfolder() throws Exception {
		Intent intent = attachIntent(ZIP, attachOf(ZIP, "report.zip"));
		NormalAttachmentActivity normal = (NormalAttachmentActivity) StandIn.launch(intent);
		View previewButton = normal.findViewById(0x7f090011);
		assertEquals(View.VISIBLE, previewButton.getVisibility());
		previewButton.performClick();
		ZipAttachmentActivity zip = (ZipAttachmentActivity) StandIn.launch(started(ZipAttachmentActivity.class));
		// The listing loads after launch. The loop waits for the adapter, and the extra settle
		// lets its rows fill.
		for (int i = 0; i < 100 && zip.adapter == null; i++) {
			StandIn.settle(100);
		}
		StandIn.settle(200);
		ListView list = zip.listView;
		assertEquals("[readme.txt, data]", names(zip));
		// Position 1 is the folder data in the top listing. Entering it puts a back row at
		// position 0, which is why three names come back with data first.
		list.performItemClick(null, 1, 1);
		assertEquals("[data, sales.csv, summary.txt]", names(zip));
		// a file inside the archive downloads through viewcompress
		list.performItemClick(null, 2, 2);
		Intent file = started(NormalAttachmentActivity.class);
		// The entry's intent carries isZip 1. The bytes it saves must equal that member of the
		// seeded archive.
		assertEquals(1, file.getIntExtra("isZip", 0));
		NormalAttachmentActivity entry = download(file);
		ZipFile seededZip = new ZipFile("stubs/server/data/report.zip");
		assertArrayEquals(seededZip.getInputStream(seededZip.getEntry("data/summary.txt")).readAllBytes(), saved(entry));
		seededZip.close();
		// the back row goes up again
		list.performItemClick(null, 0, 0);
		assertEquals("[readme.txt, data]", names(zip));
	}

	private static String names(ZipAttachmentActivity zip) {
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < zip.adapter.getCount(); i++) {
			// Joins the dirname of each row the way List.toString does, so that a whole listing
			// compares as one string.
			b.append(i == 0 ? "" : ", ").append(((AttachmentUI) zip.adapter.getItem(i)).dirname);
		}
		return b.append("]").toString();
	}

	@Test
	public void refusedDownloadShowsTheError() throws Exception {
		// A hand-made attachment whose URL is copied from a real one, so the session and host
		// parts stay valid. Only the file id and name are swapped, pointing at a file the server
		// refuses.
		MailAttach attach = new MailAttach();
		attach.setName("gone.txt");
		attach.setSize("1K");
		attach.setIviewtype("0");
		attach.setDownloadUrl(attachOf(NOTES, "notes.txt").getDownloadUrl().replace("fileid=0", "fileid=7").replace("notes.txt", "gone.txt"));
		NormalAttachmentActivity activity = download(attachIntent(NOTES, attach));
		// A failed download sets cancelled instead of finishing, and that is what ends the wait
		// loop in download().
		assertTrue(activity.cancelled);
		StandIn.settle(300);
		assertFalse(((ToggleButton) activity.findViewById(2131296264)).isChecked());
		assertEquals(activity.getString(2131427533), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertNull(started(PreviewAttachmentActivity.class));

		// a listing asked of an attachment that is no archive
		ZipAttachmentActivity zip = (ZipAttachmentActivity) StandIn.launch(attachIntent(NOTES, attachOf(NOTES, "notes.txt")).setClass(activity, ZipAttachmentActivity.class));
		// Waits up to 100 rounds for the toast about a non-archive listing. The adapter stays null
		// because no listing was built.
		for (int i = 0; i < 100 && !zip.getString(0x7f0b00bc).equals(ShadowToast.getTextOfLatestToast()); i++) {
			StandIn.settle(100);
		}
		assertEquals(zip.getString(0x7f0b00bc), ShadowToast.getTextOfLatestToast());
		assertNull(zip.adapter);
	}

	@Test
	public void officePreviewLoadsTheConvertedPageOfTheConfiguredServer() throws Exception {
		// the download screen's preview hands its own intent on
		Intent intent = attachIntent(NOTES, attachOf(NOTES, "notes.txt"));
		// setClass reuses the download intent, with its attach, id and type extras, to open the
		// office preview.
		OfficePreviewActivity office = (OfficePreviewActivity) StandIn.launch(intent.setClass(RuntimeEnvironment.getApplication(), OfficePreviewActivity.class));
		String url = shadowOf(office.webView).getLastLoadedUrl();
		// The WebView gets a viewdocument URL on the configured host. Fetching that URL directly
		// checks that the server renders the first line of notes.txt.
		assertTrue(url, url.startsWith(MailHostConfig.BASE_URL + "/cgi-bin/viewdocument?sid="));
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html, html.contains(new String(seeded("notes.txt"), StandardCharsets.UTF_8).split("\n")[0]));

		// a .docx, from the download screen's preview button, shows the paragraphs of its text
		StandIn.launch(attachIntent(DOCX, attachOf(DOCX, "agenda.docx"))).findViewById(0x7f090011).performClick();
		office = (OfficePreviewActivity) StandIn.launch(started(OfficePreviewActivity.class));
		html = new String(new URL(shadowOf(office.webView).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
		// The page must hold the docx paragraphs as consecutive p elements, in their original
		// order.
		assertTrue(html, html.contains("<p>会议议程</p><p>一、上周工作回顾</p>"));
	}

	@Test
	public void audioPlaysAndPausesInThePreview() throws Exception {
		// Downloading the wav opens the preview, which starts playback by itself. The loop waits
		// for the static mediaPlayer to be created.
		download(attachIntent(VOICE, attachOf(VOICE, "voice.wav")));
		Activity preview = StandIn.launch(started(PreviewAttachmentActivity.class));
		for (int i = 0; i < 100 && PreviewAttachmentActivity.mediaPlayer == null; i++) {
			StandIn.settle(100);
		}
		assertTrue(PreviewAttachmentActivity.mediaPlayer.isPlaying());
		assertEquals("00:02", ((TextView) preview.findViewById(R.id.audio_duration)).getText().toString());
		StandIn.settle(300);
		// After 300 more, the position must have moved, so playback is really advancing and not
		// only flagged as playing.
		assertTrue(PreviewAttachmentActivity.mediaPlayer.getCurrentPosition() > 0);
		ToggleButton toggle = (ToggleButton) preview.findViewById(R.id.audio_play_pause);
		// The toggle's text follows the player state: one label while playing, the other after a
		// click pauses it.
		assertEquals("暂停", toggle.getText().toString());
		toggle.performClick();
		assertFalse(PreviewAttachmentActivity.mediaPlayer.isPlaying());
		assertEquals("播放", toggle.getText().toString());
		toggle.performClick();
		assertTrue(PreviewAttachmentActivity.mediaPlayer.isPlaying());
	}

	@Test
	public void savesAnAttachmentIntoAChosenFolder() throws Exception {
		// the zip has no in-app viewer: its screen offers saving, through the file explorer
		NormalAttachmentActivity normal = (NormalAttachmentActivity) StandIn.launch(attachIntent(ZIP, attachOf(ZIP, "report.zip")));
		normal.findViewById(2131296272).performClick();
		// The screen starts the file explorer for a result; forResult skips any other for-result
		// starts queued on the screen.
		IntentForResult pick = forResult(normal, SdcardFileExplorer.class);
		SdcardFileExplorer explorer = (SdcardFileExplorer) StandIn.launch(pick.intent);
		ListView folders = (ListView) explorer.findViewById(R.id.listview_sdcard);
		File target = sdcard.toFile();
		clickRow(folders, target.getName());
		// The topbar's fourth button confirms the folder. The explorer then starts a
		// NormalAttachmentActivity for a result to download into that folder.
		explorer.getTopbar().getFourthButton().performClick();
		IntentForResult save = forResult(explorer, NormalAttachmentActivity.class);
		NormalAttachmentActivity saving = download(save.intent);
		assertTrue(saving.isFinishing());
		// Results are passed back by hand in the order the platform would use. The download's
		// result goes to the explorer first, then the explorer's result goes to the attachment
		// screen.
		shadowOf(explorer).callOnActivityResult(save.requestCode, shadowOf(saving).getResultCode(), shadowOf(saving).getResultIntent());
		assertTrue(explorer.isFinishing());
		shadowOf(normal).callOnActivityResult(pick.requestCode, shadowOf(explorer).getResultCode(), shadowOf(explorer).getResultIntent());
		File copy = new File(target, "report.zip");
		// The copy appears later. The loop waits up to 50 rounds, and a further settle lets the
		// write finish before the bytes are compared.
		for (int i = 0; i < 50 && !copy.exists(); i++) {
			StandIn.settle(100);
		}
		StandIn.settle(200);
		assertArrayEquals(seeded("report.zip"), Files.readAllBytes(copy.toPath()));
		assertEquals("文件已保存至:" + copy.getPath(), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the next for-result start of the given screen and skips any others; it expects one
	 * to be queued.
	 */
	private static IntentForResult forResult(Activity activity, Class<?> type) {
		IntentForResult started;
		do {
			started = shadowOf(activity).getNextStartedActivityForResult();
		} while (!started.intent.getComponent().getClassName().equals(type.getName()));
		return started;
	}

	private static void clickRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds each row's view through the adapter, looks for a TextView in it holding the
			// text, and clicks that position.
			if (shows(list.getAdapter().getView(i, null, list), text)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * True if this view or any descendant is a TextView whose text equals the given text exactly.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
