/*
 * Drives the app from a launch with no saved user, through a failed password login and then a
 * successful one, to the folder list, then taps one folder and checks the intent meant to open its
 * mail list. The public static helpers launcher, awaitDialog, awaitFolderList and folders are
 * imported by other tests. Each waiting helper moves forward with StandIn.settle or StandIn.follow
 * in fixed steps and stops after a bounded number of rounds.
 */
package com.tencent.qqmail.Activity.Login;

import static com.tencent.qqmail.AppLogin.typeAndLogin;
import static org.junit.Assert.*;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.FolderList.FolderList;
import com.tencent.qqmail.FolderList.SearchActivityGroup;
import com.tencent.qqmail.MailList.MailListActivity;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

/** Start with no user, log in through the form, see the folders, open one. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	public static Activity launcher() {
		Context context = RuntimeEnvironment.getApplication();
		// follow with 500 goes on from the launched activity to the one it starts next, so callers
		// get the screen the app lands on rather than the launcher activity.
		return StandIn.follow(StandIn.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())), 500);
	}

	/** Polls the main looper until the latest dialog shows the text, up to 10 s. */
	public static Dialog awaitDialog(String text) {
		// 100 rounds of settle(100) make the 10 s bound. Each round rescans every shown dialog,
		// not just the latest, so a dialog shown earlier still counts.
		for (int i = 0; i < 100; i++) {
			StandIn.settle(100);
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// A dialog without a view of this id gives null and is skipped, and so is a dialog
				// that is no longer showing.
				TextView view = d.findViewById(2131296459);
				if (d.isShowing() && view != null && text.equals(view.getText().toString())) {
					return d;
				}
			}
		}
		throw new AssertionError("no dialog " + text);
	}

	/** Follows the app from the login screen to the folder list, up to 10 s; the embedded FolderList. */
	public static FolderList awaitFolderList(Activity from) {
		Activity shown = from;
		// Up to 20 follow steps of 500 make the 10 s, and the loop stops as soon as a
		// SearchActivityGroup is reached.
		for (int i = 0; i < 20 && !(shown instanceof SearchActivityGroup); i++) {
			shown = StandIn.follow(shown, 500);
		}
		assertTrue("folder list shown, not " + shown, shown instanceof SearchActivityGroup);
		// The folder list is not the activity shown but the one the group's LocalActivityManager
		// currently hosts, hence the cast through ActivityGroup.
		FolderList list = (FolderList) ((ActivityGroup) shown).getLocalActivityManager().getCurrentActivity();
		// Rows fill in later. Waiting until at least three folders are listed keeps callers from
		// reading a half-filled adapter. After 100 rounds the list is returned as it is, and the
		// caller's assertions decide.
		for (int i = 0; i < 100 && folders(list).size() < 3; i++) {
			StandIn.settle(100);
		}
		return list;
	}

	/** Folder name to unread-count text of every folder row the list adapter gives. */
	public static Map<String, String> folders(FolderList list) {
		ListView view = list.findViewById(2131296286);
		Map<String, String> rows = new LinkedHashMap<String, String>();
		// Starting at the header count skips the header views, and the null check turns an unset
		// adapter into an empty map. Rows are built with getView and a null convertView, so rows
		// off screen count too.
		for (int i = view.getHeaderViewsCount(); view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
			View row = view.getAdapter().getView(i, null, view);
			TextView unread = row.findViewById(2131296411);
			// Rows without the unread view are left out. The LinkedHashMap keeps adapter order,
			// and a repeated name keeps only the count of its last row.
			if (unread != null) {
				rows.put(((TextView) row.findViewById(2131296410)).getText().toString(), unread.getText().toString());
			}
		}
		return rows;
	}

	@Test
	public void wrongThenRightPasswordReachesFoldersAndOpensOne() {
		StandIn.server();
		Activity login = launcher();
		assertTrue(login instanceof LoginActivity);
		for (int id : new int[] { 2131296454, 2131296456, 2131296458 }) {
			assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
		}

		typeAndLogin(login, "10001@qq.com", "wrong");
		Dialog dialog = awaitDialog("密码错误");
		// After the failed attempt, the password field must be empty and the button enabled again,
		// with no session id, no user file and no started activity.
		assertEquals("", ((EditText) login.findViewById(2131296456)).getText().toString());
		assertTrue(login.findViewById(2131296458).isEnabled());
		assertNull(LoginManager.getInstance().getUser().getStatus().getSid());
		assertFalse(new File(QMUser.getFilePath()).exists());
		assertNull(StandIn.nextStarted());
		dialog.dismiss();

		typeAndLogin(login, "10001@qq.com", "qqmail123");
		FolderList list = awaitFolderList(login);
		Map<String, String> rows = folders(list);
		assertEquals(rows.toString(), "10", rows.get("收件箱"));
		assertEquals("1", rows.get("垃圾箱"));
		assertEquals(rows.toString(), "1", rows.get("工作"));
		assertTrue(rows.toString(), rows.containsKey("私人"));
		assertTrue(new File(QMUser.getFilePath()).exists());
		assertEquals("10001", LoginManager.getInstance().getUser().getUin());

		ListView view = list.findViewById(2131296286);
		int position = 0;
		// Scanning from position 0 includes any header rows, whose name lookup gives null and so
		// never matches.
		while (!"工作".equals(text(view, position))) {
			position++;
		}
		// The position is passed as both the position and the id, and the click must start
		// MailListActivity with the extras the next lines compare against the list's counts.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		Intent open = StandIn.nextStarted();
		assertEquals(MailListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("129__", open.getStringExtra("folderIdx"));
		assertEquals("工作", open.getStringExtra("folderName"));
		assertEquals(1, open.getIntExtra("unreadCount", -1));
		assertEquals(5, open.getIntExtra("count", -1));
		assertEquals("folder", open.getStringExtra("fromController"));
	}

	/**
	 * Returns null for rows without a name view, such as headers.
	 */
	static String text(ListView view, int position) {
		TextView name = view.getAdapter().getView(position, null, view).findViewById(2131296410);
		return name == null ? null : name.getText().toString();
	}
}
