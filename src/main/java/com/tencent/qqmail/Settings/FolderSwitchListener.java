/*
 * Handles the master switch on the folder settings screen. It flips the checkbox and applies the
 * new state to every folder through setAllFoldersPushed.
 */
package com.tencent.qqmail.Settings;

import android.widget.CheckBox;

import com.tencent.qqmail.Utilities.UITableView.OnCheckClickListener;

final class FolderSwitchListener implements OnCheckClickListener {
	final SettingFolderActivity folderActivity;

	private FolderSwitchListener(SettingFolderActivity settingfolderactivity) {
		folderActivity = settingfolderactivity;
	}

	FolderSwitchListener(SettingFolderActivity settingfolderactivity, byte byte0) {
		this(settingfolderactivity);
	}

	@Override
	public final void onCheckClick(int itemnum, CheckBox checkbox) {
		boolean flag;
		if (!checkbox.isChecked())
			flag = true;
		else
			flag = false;
		checkbox.setChecked(flag);
		// The value is read after the flip, so pushing is turned on for all folders when the box
		// goes from unchecked to checked.
		SettingFolderActivity.setAllFoldersPushed(folderActivity,
		    checkbox.isChecked());
	}
}
