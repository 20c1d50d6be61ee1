/*
 * Handles the push, sound and vibrate toggles on the notification settings screen. It flips the
 * checkbox, saves the new state through pushItemHelper, and for item 0 also checks or unchecks the
 * related push items. Turning vibrate on plays a short sample buzz.
 */
package com.tencent.qqmail.Settings;

import android.os.Vibrator;
import android.widget.CheckBox;

import com.tencent.qqmail.Utilities.UITableView.OnCheckClickListener;

final class VibrateToggleListener implements OnCheckClickListener {
	final SettingToastActivity toastActivity;

	private VibrateToggleListener(SettingToastActivity settingtoastactivity) {
		toastActivity = settingtoastactivity;
	}

	VibrateToggleListener(SettingToastActivity settingtoastactivity, byte byte0) {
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
		// When setting is null the box flips but nothing is saved.
		if (toastActivity.setting != null) {
			switch (itemnum){
			case 0:
				toastActivity.pushItemHelper.setPush(checkbox.isChecked());
				toastActivity.setPushItemsChecked(checkbox.isChecked());
				break;
			case 1:
				toastActivity.pushItemHelper.setSound(checkbox.isChecked());
				break;
			case 2:
				toastActivity.pushItemHelper.setVibrate(checkbox.isChecked());
				if (checkbox.isChecked())
				{
					Vibrator vibrator = (Vibrator)toastActivity.getApplication()
					    .getSystemService("vibrator");
					// Vibrator pattern values alternate off and on times in milliseconds: wait
					// 200, buzz 200, wait 200, buzz 200. Repeat index -1 plays the pattern once.
					long al[] = {
					    200L, 200L, 200L, 200L
					};
					vibrator.vibrate(al, -1);
				}
				break;
			}
		}
	}
}
