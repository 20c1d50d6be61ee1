/*
 * When an event carries a non-empty text, shows a type-1 message built from that text and then
 * calls ClearNotes.
 */
package com.tencent.qqmail.Settings;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class FolderReceiveCallback implements EventListener {
	final SettingFolderActivity folderActivity;

	FolderReceiveCallback(SettingFolderActivity settingfolderactivity) {
		folderActivity = settingfolderactivity;
	}

	@Override
	public final void onEvent(Object obj)
	{
		// obj must not be null, because toString is called on it. An event whose text is "3" puts
		// 3 between the fixed prefix and suffix.
		if (obj.toString() != null
		    && !obj.toString().equals(""))
		{
			SettingFolderActivity.showMessage(
			    folderActivity, (new StringBuilder("收到")).append(
			        obj.toString()).append(
			        "封邮件").toString(), 1);
			folderActivity.ClearNotes();
		}
	}
}
