/*
 * Handles a tap on one folder's checkbox. It flips the box and calls collapseIfNoneChecked when
 * the box ends up unchecked. It then stores the new push state under that row's folder id.
 */
package com.tencent.qqmail.Settings;

import android.widget.CheckBox;

import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Utilities.UITableView.OnCheckClickListener;

final class FolderCheckListener implements OnCheckClickListener {
	final SettingFolderActivity folderActivity;

	private FolderCheckListener(SettingFolderActivity settingfolderactivity) {
		folderActivity = settingfolderactivity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	FolderCheckListener(SettingFolderActivity settingfolderactivity, byte byte0) {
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
		if (!checkbox.isChecked())
			SettingFolderActivity.collapseIfNoneChecked(folderActivity);
		// itemnum indexes folderList directly, so row positions must match the list order.
		IndexStatus indexstatus = (IndexStatus)folderActivity.folderItem.folderList
		    .get(itemnum);
		folderActivity.setFolderPushed(indexstatus.getInformation()
		    .getFolderId(), checkbox.isChecked());
	}
}
