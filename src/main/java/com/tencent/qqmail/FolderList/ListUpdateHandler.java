package com.tencent.qqmail.FolderList;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmail.Model.QMDomain.IndexStatus;

import java.util.HashMap;

/**
 * Shows the folder password dialog again, with the server's error text as a red title, for the
 * messages PasswordErrorCallback sends.
 */
final class ListUpdateHandler extends Handler {
	final FolderList folderList;

	ListUpdateHandler(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void handleMessage(Message message) {
		// obj holds the folder, its list item and the error text.
		HashMap map = (HashMap) message.obj;
		if (map != null) {
			FolderList.showPasswordDialog(folderList, (IndexStatus) map.get("folder"),
					(FolderItem) map.get("info"), (String) map.get("message"), 1);
		}
	}
}
