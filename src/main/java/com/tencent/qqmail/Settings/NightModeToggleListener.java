/*
 * Toggles the night-mode push option. The checkbox flips on each tap, and the new state goes to
 * setPushNightModel.
 */
package com.tencent.qqmail.Settings;

import android.widget.CheckBox;

import com.tencent.qqmail.Utilities.UITableView.OnCheckClickListener;

final class NightModeToggleListener implements OnCheckClickListener {
	final SettingToastActivity toastActivity;

	private NightModeToggleListener(SettingToastActivity settingtoastactivity) {
		toastActivity = settingtoastactivity;
	}

	NightModeToggleListener(SettingToastActivity settingtoastactivity,
	    byte byte0) {
		this(settingtoastactivity);
	}

	@Override
	public final void onCheckClick(int i, CheckBox checkbox) {

		boolean flag;
		if (!checkbox.isChecked())
			flag = true;
		else
			flag = false;
		checkbox.setChecked(flag);
		// When setting is null the box still flips but nothing is saved, so the screen and the
		// stored value can differ.
		if (toastActivity.setting != null)
			toastActivity.setting.setPushNightModel(checkbox
			    .isChecked());
	}
}
