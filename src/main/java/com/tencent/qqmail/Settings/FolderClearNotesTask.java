/*
 * Runnable that shows the deleting message on a SettingFolderActivity, with 0 as the third
 * argument, and then calls its ClearNotes.
 */
package com.tencent.qqmail.Settings;

import com.tencent.androidqqmail.R;

final class FolderClearNotesTask implements Runnable {
	final SettingFolderActivity folderActivity;

	FolderClearNotesTask(SettingFolderActivity settingfolderactivity) {
		folderActivity = settingfolderactivity;
	}

	@Override
	public final void run() {
		SettingFolderActivity.showMessage(folderActivity,
		    folderActivity.getString(R.string.deleting), 0);
		folderActivity.ClearNotes();
	}
}
