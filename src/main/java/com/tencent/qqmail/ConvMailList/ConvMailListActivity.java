package com.tencent.qqmail.ConvMailList;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqmail.MailList.EmptyMailListAdapter;
import com.tencent.qqmail.MailList.MailListActivity;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailRequestInfo;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.ui.TipsController;

/**
 * Shows the mails of one conversation. The list itself runs through MailListActivity, whose
 * instanceof ConvMailListActivity checks give it the conversation behaviour: no search header, no
 * tail row, star and tags taken from the conversation, and reader extras with the conversation
 * ids. The list model and its request are keyed by the conversation's mail id.
 */
public class ConvMailListActivity extends MailListActivity {

	/**
	 * Same screen as the mail list, but built through initActivity, which marks the activity as
	 * created so that renderMailList adds no search header.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState);
		setContentView(2130903047);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		contentHeight = screenHeight
				- getResources().getDimensionPixelSize(2131230751)
				- getResources().getDimensionPixelSize(2131230750);

		tips = new TipsController(this);
		tips.setCanceledOnTouchOutside(true);

		getTopbar().setTitle("会话").setFourthButtonTextRes(2131427330);
		editButton = getTopbar().getFourthButton();
		footButton = getTopbar().getThirdButton();
		footButton.setVisibility(View.GONE);

		contentFrame = (FrameLayout) findViewById(2131296299);
		contentLayoutParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
		contentPadding = new int[] { 0, getResources().getDimensionPixelSize(2131230750), 0,
				getResources().getDimensionPixelSize(2131230753) };

		titleView = (TextView) findViewById(2131296302);
		bottomBar = findViewById(2131296449);
		loadingView = findViewById(2131296300);
		emptyContainer = findViewById(2131296301);
		listContentView = findViewById(2131296304);
		retryView = findViewById(2131296303);
		footView = findViewById(2131296306);

		// An EmptyMailListAdapter tells renderMailList that this is a first render.
		mailAdapter = new EmptyMailListAdapter(this, getApplicationContext());

		setScrollFlag(true);
		start();
		bindButtons();

		// The same subscriptions as the mail list, so MailListActivity.onDestroy undoes them.
		EventBus.subscribe("MOBILE_SYNC", synOkIObserver);
		EventBus.subscribe("MOBILE_SYNC_ERROR", synErrorIObserver);
		EventBus.subscribe("popViewToMailList", popToMailListObserver);
		EventBus.subscribe("SENDING_GROUP_LIST_UPDATE", sendingGroupObserver);
		EventBus.subscribe("SENDING_LIST_UPDATE", sendingListObserver);
		EventBus.subscribe("MAIL_LIST_UPDATE", mailListUpdateObserver);
		EventBus.subscribe("QMTIP_ONKEYDOWN", tipKeyDownObserver);
		EventBus.subscribe("QMTIP_STATUS", tipStatusObserver);
		EventBus.subscribe("MAILLIST_UNLOCK", mailListUnlockObserver);
	}

	/**
	 * Reads the conversation extras once: folderId and folderIdx of the folder holding the
	 * conversation, and mailId of the conversation. The intent's folderIdx is then pointed at the
	 * conversation's mail id, so the list, its request and the restart check all use that key.
	 * The folder index is kept in the intent as convfolderIdx.
	 */
	@Override
	public void start() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && convidx == null) {
			convfolderId = bundle.getString("folderId");
			convfolderIdx = bundle.getString("convfolderIdx") != null ? bundle.getString("convfolderIdx")
					: bundle.getString("folderIdx");
			convidx = bundle.getString("mailId");
			setMailUI(MailController.getMail(new MailRequestInfo(convidx, convfolderIdx)));
			getIntent().putExtra("convfolderIdx", convfolderIdx);
			getIntent().putExtra("folderIdx", convidx);
		}
		super.start();
	}
}
