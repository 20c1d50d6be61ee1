package com.tencent.qqmail.FolderList;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Settings.UserPreferences;

/**
 * Sets the read-display button icon from the stored read preference. Message 0 is sent from
 * onResume and from AttachmentStateListener when the app version is up to date.
 */
final class ReadStateHandler extends Handler {
	final FolderList folderList;

	ReadStateHandler(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void handleMessage(Message message) {
		// Message kinds other than 0 are ignored.
		if (message.what == 0) {
			if (new UserPreferences().isRead()) {
				((ImageButton) folderList.findViewById(R.id.list_ReadDisplay))
						.setImageResource(R.drawable.top_display_notread_button_selector);
			} else {
				((ImageButton) folderList.findViewById(R.id.list_ReadDisplay))
						.setImageResource(R.drawable.top_displayall_button_selector);
			}
		}
	}
}
