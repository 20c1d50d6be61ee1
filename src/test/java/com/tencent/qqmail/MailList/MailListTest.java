package com.tencent.qqmail.MailList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.tencent.qqmail.AppLogin;
import com.tencent.qqmail.R;
import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.Activity.Login.LoginActivity;
import com.tencent.qqmail.FolderList.FolderList;

/** The mail list of the seeded inbox, reached from the folder list after a login through the app. */
@RunWith(RobolectricTestRunner.class)
public class MailListTest {
	static final String[] FIRST_PAGE = { "订阅：科技周刊", "销售报告", "关于测试计划的讨论", "版本计划调整", "团队建设预算", "需求变更说明",
			"数据备份检查", "季度报告", "合同续签提醒", "培训课程推荐", "会议室预订确认", "发布说明草稿", "代码评审意见", "年会节目报名", "活动照片",
			"新同事入职", "出差报销流程", "设计评审安排", "服务器维护通知", "会议纪要" };

	/** Logs in on the login screen and shows the folder list the app opens next. */
	public static FolderList login() {
		StandIn.server();
		// setup() runs the activity through create, start and resume, so its views exist before
		// the form is typed into.
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AppLogin.typeAndLogin(login, "10001@qq.com", "qqmail123");
		Intent group = null;
		// Polls up to 500 × 20 ms = 10 s; the started intent is only a sign that login finished
		// and is never launched.
		for (int i = 0; i < 500 && group == null; i++) {
			StandIn.settle(20);
			group = StandIn.nextStarted();
		}
		// The app shows FolderList inside SearchActivityGroup (LocalActivityManager, which Robolectric
		// cannot run), so it is started here with the extras the group gives it.
		FolderList folders = (FolderList) StandIn.launch(new Intent(login, FolderList.class).putExtra("autologin", false));
		ListView list = (ListView) folders.findViewById(R.id.account);
		// Waits until the adapter has at least two rows, 10 s at most; if none arrive, login still
		// returns and later lookups fail instead.
		for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
			StandIn.settle(50);
		}
		return folders;
	}

	/** Taps the folder list row of that folder and shows the mail list it opens. */
	static MailListActivity open(FolderList folders, String folderIdx) {
		tapFolder(folders, folderIdx);
		Intent intent = StandIn.nextStarted();
		// Asserting the class makes a tap on a missing or wrong folder fail here rather than in
		// the cast below.
		assertEquals(MailListActivity.class.getName(), intent.getComponent().getClassName());
		MailListActivity mails = (MailListActivity) StandIn.launch(intent);
		// One row is enough for callers to look rows up at once; an empty folder makes this wait
		// the full 10 s.
		waitRows(mails, 1);
		return mails;
	}

	public static void tapFolder(FolderList folders, String folderIdx) {
		ListView list = (ListView) folders.findViewById(R.id.account);
		// Starts at row 1, so row 0 is never matched; items whose indexStatus is null are passed
		// over, and if no folderIdx matches nothing is clicked.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			com.tencent.qqmail.FolderList.FolderItem item = (com.tencent.qqmail.FolderList.FolderItem) list.getAdapter().getItem(i);
			if (item.indexStatus != null && item.indexStatus.getInformation().getFolderIdx().equals(folderIdx)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
	}

	/** Clicks the view showing that text inside a view tree (dialog buttons have no ids). */
	static boolean clickText(View view, String text) {
		// Depth-first: returns the result of clicking the first shown TextView with exactly that
		// text, or false when none matches.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return view.performClick();
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (clickText(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	static boolean hasText(View view, String text) {
		// Unlike clickText there is no isShown check: rows built by getView have no parent, and
		// isShown is false for such a view.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Clicks the first row of a list that shows that text. */
	static void clickRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Clicks the detached row view itself, so only a listener set on that view reacts, not
			// the list's item listener; with no match nothing happens.
			View row = list.getAdapter().getView(i, null, list);
			if (hasText(row, text)) {
				row.performClick();
				return;
			}
		}
	}

	static View latestDialog() {
		return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	static ListView listOf(MailListActivity mails) {
		return (ListView) mails.findViewById(2131296304);
	}

	/** The mail rows' views, in list order, as the list shows them. */
	static List<View> rows(MailListActivity mails) {
		ListView list = listOf(mails);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Rows without the subject view are left out, so the count covers mail rows only.
			if (row.findViewById(2131296479) != null) {
				rows.add(row);
			}
		}
		return rows;
	}

	static String subject(View row) {
		// Zero-width spaces are removed so the text compares equal to plain subjects.
		return ((TextView) row.findViewById(2131296479)).getText().toString().replace("\u200B", "");
	}

	static List<String> subjects(MailListActivity mails) {
		List<String> subjects = new ArrayList<String>();
		for (View row : rows(mails)) {
			subjects.add(subject(row));
		}
		return subjects;
	}

	static void waitRows(MailListActivity mails, int count) {
		for (int i = 0; i < 200 && rows(mails).size() < count; i++) {
			StandIn.settle(50);
		}
	}

	static View row(MailListActivity mails, String subject) {
		for (View row : rows(mails)) {
			if (subject.equals(subject(row))) {
				return row;
			}
		}
		// Throwing names the missing subject in the failure instead of a later null dereference.
		throw new AssertionError("no row " + subject);
	}

	static String serverMail(String folder, String subject) {
		for (String mail : StandIn.server().mailStates("10001", folder)) {
			// Matching "subject|" keeps a subject that is a prefix of another, longer one from
			// matching it.
			if (mail.startsWith(subject + "|")) {
				return mail;
			}
		}
		return null;
	}

	static boolean waitServer(String folder, String subject, String state) {
		for (int i = 0; i < 200; i++) {
			String mail = serverMail(folder, subject);
			// A null state waits for the mail to be gone; otherwise it is a prefix test, so ""
			// accepts any state and "0|0" accepts "销售报告|0|0…".
			if (state == null ? mail == null : mail != null && mail.startsWith(subject + "|" + state)) {
				return true;
			}
			StandIn.settle(50);
		}
		return false;
	}

	@Test
	public void markReadAndStarChangeIconsAndServer() {
		MailListActivity mails = open(login(), "1__");
		// 销售报告 is unread and not starred; the long-press menu marks it read, then starred.
		View row = row(mails, "销售报告");
		assertEquals(View.VISIBLE, row.findViewById(2131296474).getVisibility());
		assertTrue(View.VISIBLE != row.findViewById(2131296480).getVisibility());
		row.performLongClick();
		StandIn.settle(200);
		// Rejecting a sender is offered only in the spam folder.
		assertEquals(View.GONE, mails.dialog.findViewById(2131296491).getVisibility());
		mails.dialog.findViewById(2131296486).performClick();
		// The server's state for the mail must begin with 0|0 once the first menu entry has been
		// applied.
		assertTrue(waitServer("1", "销售报告", "0|0"));
		StandIn.settle(300);
		// Rows are fetched anew, since the list builds fresh views after the change.
		assertTrue(View.VISIBLE != row(mails, "销售报告").findViewById(2131296474).getVisibility());
		row(mails, "销售报告").performLongClick();
		StandIn.settle(200);
		mails.dialog.findViewById(2131296487).performClick();
		assertTrue(waitServer("1", "销售报告", "0|1"));
		StandIn.settle(300);
		assertEquals(View.VISIBLE, row(mails, "销售报告").findViewById(2131296480).getVisibility());
	}

	@Test
	public void editModeDeletesTwoSelectedMails() {
		MailListActivity mails = open(login(), "1__");
		int before = subjects(mails).size();
		mails.editButton.performClick();
		// In edit mode each row's check view selects it; the button that follows acts on both
		// selected mails.
		row(mails, "季度报告").findViewById(2131296473).performClick();
		row(mails, "合同续签提醒").findViewById(2131296473).performClick();
		mails.findViewById(2131296312).performClick();
		// The deleted mails are expected in server folder 5 with any state.
		assertTrue(waitServer("5", "季度报告", ""));
		assertTrue(waitServer("5", "合同续签提醒", ""));
		// Waits until the list has dropped by two rows before checking which subjects remain.
		for (int i = 0; i < 200 && subjects(mails).size() > before - 2; i++) {
			StandIn.settle(50);
		}
		assertTrue(!subjects(mails).contains("季度报告") && !subjects(mails).contains("合同续签提醒"));
		assertEquals(before - 2, subjects(mails).size());
	}

	@Test
	public void moveFromTheRowMenuOnMoveMail() {
		FolderList folders = login();
		MailListActivity mails = open(folders, "1__");
		// Move 培训课程推荐 to 工作 (folder 129) on MoveMailActivity.
		moveToWork(mails, "培训课程推荐");
		assertTrue(waitServer("129", "培训课程推荐", ""));
		// Reopening folder 129__ through the folder list shows whether the moved mail is listed
		// there.
		assertTrue(subjects(open(folders, "129__")).contains("培训课程推荐"));
	}

	@Test
	public void movedStarredMailStaysInTheStarList() {
		FolderList folders = login();
		MailListActivity stars = open(folders, "all_star_");
		moveToWork(stars, "年会节目报名");
		assertTrue(waitServer("129", "年会节目报名", ""));
		// After the move the mail is expected both in folder 129 and, on reopening, still in the
		// star list.
		assertTrue(subjects(open(folders, "all_star_")).contains("年会节目报名"));
	}

	/** Moves the row's mail to 工作 through the row menu and MoveMailActivity. */
	private static void moveToWork(MailListActivity mails, String subject) {
		row(mails, subject).performLongClick();
		mails.dialog.findViewById(2131296490).performClick();
		// The menu entry starts MoveMailActivity, which is launched here from that intent.
		Activity move = StandIn.launch(StandIn.nextStarted());
		clickRow((ListView) move.findViewById(2131296304), "工作");
		((com.tencent.qqmail.BaseActivity) move).getTopbar().getFourthButton().performClick();
	}

	@Test
	public void tagFromTheRowMenuOnTagMail() {
		MailListActivity mails = open(login(), "1__");
		// 数据备份检查 (starred, read, no tags) gets 待办 (tag 6).
		row(mails, "数据备份检查").performLongClick();
		mails.dialog.findViewById(2131296488).performClick();
		Activity tag = StandIn.launch(StandIn.nextStarted());
		clickRow((ListView) tag.findViewById(R.id.tag_list), "待办");
		((com.tencent.qqmail.BaseActivity) tag).getTopbar().getFourthButton().performClick();
		// The state prefix carries the tag list, so [6] shows the tag reached the server.
		assertTrue(waitServer("1", "数据备份检查", "0|1|[6]"));
	}

	@Test
	public void spamMailSenderIsRejectedAfterConfirm() {
		MailListActivity mails = open(login(), "6__");
		row(mails, "恭喜您中奖").performLongClick();
		View reject = mails.dialog.findViewById(2131296491);
		assertEquals(View.VISIBLE, reject.getVisibility());
		reject.performClick();
		StandIn.settle(200);
		assertTrue(clickText(latestDialog(), "拒收"));
		// Waits up to 10 s for the server to record a rejected sender for the account.
		for (int i = 0; i < 200 && StandIn.server().rejected("10001").isEmpty(); i++) {
			StandIn.settle(50);
		}
		assertEquals(java.util.Arrays.asList("promo@spam.example"), StandIn.server().rejected("10001"));
		// The spam mail is expected to remain on the server in folder 6.
		assertTrue(waitServer("6", "恭喜您中奖", ""));
	}

	@Test
	public void emptyTrashAfterConfirm() {
		MailListActivity mails = open(login(), "5__");
		assertTrue(subjects(mails).contains("旧的通知"));
		mails.findViewById(2131296314).performClick();
		mails.dialog.findViewById(R.id.more_menu_clear).performClick();
		StandIn.settle(200);
		// Before confirming, the trash mail must still be on the server, so the clear waits for
		// the confirm dialog.
		assertTrue(serverMail("5", "旧的通知") != null);
		assertTrue(clickText(latestDialog(), "确定"));
		for (int i = 0; i < 200 && !StandIn.server().mailStates("10001", "5").isEmpty(); i++) {
			StandIn.settle(50);
		}
		assertTrue(StandIn.server().mailStates("10001", "5").isEmpty());
	}

	@Test
	public void lockedFolderOpensOnlyWithItsPassword() {
		FolderList folders = login();
		tapFolder(folders, "130__");
		StandIn.settle(300);
		// A locked folder starts no activity until its password is accepted.
		assertEquals(null, StandIn.nextStarted());
		View dialog = latestDialog();
		((EditText) dialog.findViewById(2131296425)).setText("1234");
		assertTrue(clickText(dialog, "确定"));
		// Waits until a new dialog replaces the first one, which follows the wrong password.
		for (int i = 0; i < 100 && latestDialog() == dialog; i++) {
			StandIn.settle(50);
		}
		assertEquals(null, StandIn.nextStarted());
		dialog = latestDialog();
		assertEquals("独立密码错误", ((TextView) dialog.findViewById(2131296342)).getText().toString());
		((EditText) dialog.findViewById(2131296425)).setText("8888");
		assertTrue(clickText(dialog, "确定"));
		Intent intent = null;
		for (int i = 0; i < 100 && intent == null; i++) {
			StandIn.settle(50);
			intent = StandIn.nextStarted();
		}
		// The started intent carries the folder's index as the folderIdx extra.
		assertEquals("130__", intent.getStringExtra("folderIdx"));
		MailListActivity mails = (MailListActivity) StandIn.launch(intent);
		waitRows(mails, 2);
		// The exact list checks both which mails the unlocked folder shows and their order.
		assertEquals(java.util.Arrays.asList("生日快乐", "体检报告"), subjects(mails));
	}

	@Test
	public void conversationRowOpensConvMailList() {
		MailListActivity mails = open(login(), "1__");
		row(mails, "关于测试计划的讨论").performClick();
		Intent intent = StandIn.nextStarted();
		assertEquals(com.tencent.qqmail.ConvMailList.ConvMailListActivity.class.getName(), intent.getComponent().getClassName());
		MailListActivity conv = (MailListActivity) StandIn.launch(intent);
		// A conversation row opens ConvMailListActivity, which here lists three rows.
		waitRows(conv, 3);
		assertEquals(3, subjects(conv).size());
	}
}
