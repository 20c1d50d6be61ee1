/*
 * Handles a tap on the folder list's settings button: it records the entrance, saves the list
 * position, then starts the settings screen with a marker naming the folder list.
 */
package com.tencent.qqmail.FolderList;

import android.content.Intent;
import android.view.View;

import com.tencent.qqmail.Settings.SettingActivity;
import com.tencent.qqmail.Utilities.ActionTracker;

/**
 * The footbar's settings button. Settings returns to the folder list on back.
 */
final class SettingsClickListener implements View.OnClickListener {
	final FolderList folderList;

	SettingsClickListener(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void onClick(View view) {
		ActionTracker.setEntrance("folderList");
		// Saved before startActivity, while the folder list is still in the foreground.
		folderList.saveListPosition();
		Intent intent = new Intent(folderList, SettingActivity.class);
		// Marks the folder list as the screen that opened settings.
		intent.putExtra("fromActivity", "folderlist");
		folderList.startActivity(intent);
	}
}
