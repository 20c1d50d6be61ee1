/*
 * Toggles a per-type push setting. The checkbox flips, and item 0 stores its new state under code
 * "1" and item 1 under code "8" through setPushSetting.
 */
package com.tencent.qqmail.Settings;

import android.widget.CheckBox;

import com.tencent.qqmail.Utilities.UITableView.OnCheckClickListener;

final class ToastSwitchListener implements OnCheckClickListener {
	final SettingToastActivity toastActivity;

	private ToastSwitchListener(SettingToastActivity settingtoastactivity) {
		toastActivity = settingtoastactivity;
	}

	ToastSwitchListener(SettingToastActivity settingtoastactivity, byte byte0) {
		this(settingtoastactivity);
	}

	@Override
	public final void onCheckClick(int itemnum, CheckBox checkbox) {
		boolean flag;
		if (!checkbox.isChecked())
			flag = true;
		else
			flag = false;
		checkbox.setChecked(flag);
		// When setting is null, or for any other item number, only the box flips and nothing is
		// saved.
		if (toastActivity.setting != null) {
			switch (itemnum){
			case 0:
				SettingToastActivity.setPushSetting(toastActivity,
				    "1", checkbox.isChecked());
				break;
			case 1:
				SettingToastActivity.setPushSetting(toastActivity,
				    "8", checkbox.isChecked());
				break;
			}
		}
	}
}
