/*
 * Event listener tied to a SettingFolderActivity. Its onEvent ignores the argument and does
 * nothing.
 */
package com.tencent.qqmail.Settings;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class FolderEmptyCallback implements EventListener {
	final SettingFolderActivity folderActivity;

	FolderEmptyCallback(SettingFolderActivity settingfolderactivity) {
		folderActivity = settingfolderactivity;
	}

	@Override
	public final void onEvent(Object obj) {
	}
}
