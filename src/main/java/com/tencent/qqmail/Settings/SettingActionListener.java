/*
 * Dispatches taps on the action rows of the main settings list by row number. Row 0 opens a new
 * feedback mail in ComposeActivity. Row 1 opens the market page for this app's package. Row 2
 * opens the about screen. Row 3 queues a login request with PushManager.
 */
package com.tencent.qqmail.Settings;

import android.content.Intent;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.Activity.Attachment.AttachmentChecker;
import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.Model.UIDomain.ComposeType;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushManager;
import com.tencent.qqmail.Utilities.UITableView.OnRowClickListener;

final class SettingActionListener implements OnRowClickListener {
	final SettingActivity settingActivity;

	private SettingActionListener(SettingActivity settingactivity) {
		settingActivity = settingactivity;
	}

	SettingActionListener(SettingActivity settingactivity, byte byte0) {
		this(settingactivity);
	}

	@Override
	public final void onRowClick(int rownum)
	{
		if (rownum == 0)
		{
			Intent intent = new Intent(
			    settingActivity, ComposeActivity.class);
			// The mail is initialised before its type is set to feedback, and the compose screen
			// gets it under the "mail" extra.
			ComposeMailUI composemailui = new ComposeMailUI();
			composemailui.init();
			composemailui.setType(ComposeType.COMPOSE_TYPE_FEED_BACK);
			intent.putExtra("fromController", "setting");
			intent.putExtra("mail", composemailui);
			settingActivity.startActivity(intent);
			// Bottom slide animations, so the feedback composer rises over the settings screen.
			settingActivity.overridePendingTransition(R.anim.slide_in_from_bottom,
			    R.anim.slide_out_to_bottom);
		}
		else{
			if (rownum == 1) {
				AttachmentChecker.openMarket(
				    settingActivity, QMApplicationContext.sharedInstance()
				        .getPackageName());
			} else {
				if(rownum == 2) {
					Intent intent = new Intent(
					    settingActivity, SettingAboutActivity.class);
					settingActivity.startActivity(intent);

				} else if (rownum == 3){
					// Rows above 3 or below 0 fall through every branch and do nothing.
					PushManager.getInstance().enqueueLoginRequest();
				}
			}
		}
	}
}
