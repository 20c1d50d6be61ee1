/*
 * Dispatches taps on the account rows of the settings list. Row 1 opens the signature editor for a
 * result. Row 2 opens the notification settings. Row 0 and any other row do nothing.
 */
package com.tencent.qqmail.Settings;

import android.content.Intent;

import com.tencent.qqmail.Utilities.UITableView.OnRowClickListener;

final class SettingItemListener implements OnRowClickListener {
	final SettingActivity settingActivity;

	private SettingItemListener(SettingActivity settingactivity) {
		settingActivity = settingactivity;
	}

	SettingItemListener(SettingActivity settingactivity, byte byte0) {
		this(settingactivity);
	}

	@Override
	public final void onRowClick(int rownum) {
		switch (rownum) {
		case 0:
			break;
		case 1:
			Intent intent = new Intent(settingActivity, SettingSignActivity.class);
			// These extra keys are used as spelled here, and SettingSignActivity has to read the
			// same keys.
			intent.putExtra("username", SettingActivity
			    .getAccountName());
			intent.putExtra("signatrue", SettingActivity
			    .getSignatureText(settingActivity));
			// Request code 0 sends the editor's result back to SettingActivity's onActivityResult.
			settingActivity.startActivityForResult(intent, 0);
			break;
		case 2:
			settingActivity.startActivity(new Intent(
			    settingActivity, SettingToastActivity.class));
			break;
		}
	}
}
