/*
 * Shows the mails waiting in the outgoing compose list and lets the user reopen one for editing.
 * Each onResume calls refreshView, which takes a new ComposeMailList, sets the top bar subtitle to
 * its count and fills the ListView with MailItem rows in reverse index order. When the list is
 * empty, buildItemList clears the send state, re-enables ActionTracker, opens SearchActivityGroup
 * and finishes this screen. The two ObserverAdapter listeners are subscribed in onCreate and
 * unsubscribed in onDestroy, so they only get events while the activity exists.
 */
package com.tencent.qqmail.SendMailList;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.FolderList.SearchActivityGroup;
import com.tencent.qqmail.Model.UIDomain.ComposeMailList;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;
import com.tencent.qqmail.Utilities.ui.MailSendNotifier;

import java.util.ArrayList;

public class SendMailListActivity extends BaseActivity {
	public Dialog progressDialog = null;
	private ComposeMailList composeMailList;
	public String mailId;
	public ComposeMailUI composeMail;
	private ListView listView;
	private int selectedIndex;
	private int lastIndex;

	/**
	 * onCreate and onDestroy must use the same topic names, or unsubscribe will not remove these
	 * listeners.
	 */
	public ObserverAdapter refreshSendingListener = new ObserverAdapter(
			new ReloadCallback(this));
	public ObserverAdapter reEditListener = new ObserverAdapter(
			new ComposeLoadCallback(this));
	final Handler mHandler = new Handler();
	final Runnable refreshRunnable = new ReloadRunnable(this);
	final Runnable reEditRunnable = new UpdateListRunnable(this);

	public SendMailListActivity() {
		selectedIndex = -1;
		lastIndex = -1;
	}

	/**
	 * Each call replaces composeMailList and the adapter, so the subtitle and the rows both come
	 * from the same list instance.
	 */
	final void refreshView() {
		composeMailList = new ComposeMailList();
		if (listView == null) {
			listView = (ListView) findViewById(R.id.sendlistview);
		}
		this.getTopbar().setTitle(getString(R.string.mainact_compose))
				.getFirstButton().setBackgroundResource(R.drawable.titlebar_button_bg);
		// With three mails the subtitle reads "(3)". With none it is set to an empty string, so an
		// old count is not left showing.
		if (composeMailList.getCount() > 0)
			this.getTopbar().setSubtitle(
					"(" + String.valueOf(composeMailList.getCount()) + ")");
		else
			this.getTopbar().setSubtitle("");
		// When the list is empty, buildItemList may start another screen and finish this one, but
		// an empty adapter is still set.
		ArrayList<MailItem> items = buildItemList();
		SendMailListAdapter adapter = new SendMailListAdapter(this, items);
		listView.setAdapter(adapter);
	}

	private ArrayList<MailItem> buildItemList() {
		ArrayList<MailItem> items = new ArrayList<MailItem>();
		int nCount = composeMailList.getCount();
		if (nCount <= 0) {
			MailSendNotifier.getInstance().clearSendState();
			ActionTracker.setEnabled(true);
			startActivity(new Intent(SendMailListActivity.this,
					SearchActivityGroup.class));
			overridePendingTransition(R.anim.slide_push_left_in,
					R.anim.slide_push_left_out);
			finishWithNoCheck();
		} else {
			// Walks from the highest index down, so with three mails the rows come from indexes 2,
			// 1 and 0, and the last list entry shows first.
			for (int i = nCount - 1; i >= 0; --i) {
				ComposeMailUI mail = composeMailList.getComposeMail(i);
				items.add(new MailItem(mail));
			}
		}
		return items;
	}

	public final void openComposeMail(ComposeMailUI composeMail) {
		Intent i = new Intent(this, ComposeActivity.class);
		// The mail goes on with its send request cleared. The extras name this screen as the
		// origin and compose as the target.
		composeMail.setSendRequest(null);
		i.putExtra("mail", composeMail);
		i.putExtra("fromController", "sendlist");
		i.putExtra("toController", "compose");
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmaillist);
		EventBus.subscribe("refresh_sendingList", refreshSendingListener);
		EventBus.subscribe("reEditComposeMail", reEditListener);

		// A button missing from the layout is skipped rather than dereferenced.
		ImageButton composeButton = (ImageButton) findViewById(R.id.btn_compose);
		if (composeButton != null) {
			composeButton.setOnClickListener(new ComposeButtonListener(this));
		}
		ImageButton settingButton = (ImageButton) findViewById(R.id.btn_setting);
		if (settingButton != null) {
			settingButton.setOnClickListener(new SettingButtonListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.unsubscribe("refresh_sendingList", refreshSendingListener);
		EventBus.unsubscribe("reEditComposeMail", reEditListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onResume() {
		// The list is rebuilt before super.onResume, so returning from compose shows the current
		// queue, or leaves at once if it is empty.
		this.refreshView();
		super.onResume();
		SetFootBarBtnUNSelectedAll(this.findViewById(R.id.footbar),
				R.id.btn_compose, R.id.btn_setting);
	}
}
