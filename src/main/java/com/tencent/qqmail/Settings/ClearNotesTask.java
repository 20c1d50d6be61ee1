/*
 * Runnable that shows the deleting notice on a SettingActivity, with 0 as the third argument, and
 * then calls its ClearNotes.
 */
package com.tencent.qqmail.Settings;

import com.tencent.androidqqmail.R;

final class ClearNotesTask implements Runnable {
	final SettingActivity settingActivity;

	ClearNotesTask(SettingActivity settingactivity) {
		settingActivity = settingactivity;
	}

	@Override
	public final void run() {
		SettingActivity.showNotice(settingActivity,
		    settingActivity.getString(R.string.deleting), 0);
		settingActivity.ClearNotes();
	}
}
