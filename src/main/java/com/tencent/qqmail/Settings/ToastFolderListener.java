/*
 * Opens the folder notification screen for a row of the notification settings. The user folder
 * group and the other-mailbox group are both optional. When both exist they take rows 2 and 3.
 * When only one exists it takes row 2.
 */
package com.tencent.qqmail.Settings;

import android.content.Intent;

import com.tencent.qqmail.Utilities.UITableView.OnRowClickListener;

class ToastFolderListener implements OnRowClickListener {
	final SettingToastActivity toastActivity;

	private ToastFolderListener(SettingToastActivity settingtoastactivity) {
		toastActivity = settingtoastactivity;
	}

	ToastFolderListener(SettingToastActivity settingtoastactivity, byte byte0) {
		this(settingtoastactivity);
	}

	@Override
	public void onRowClick(int rownum) {
		// When both groups have their own row, 2 uses request code 0 and 3 uses request code 1.
		if (toastActivity.userFolder != null && toastActivity.popFolder != null)
		{
			if (rownum == 2)
			{
				if (toastActivity.userFolder != null)
				{
					Intent intent = new Intent(toastActivity,
					    SettingFolderActivity.class);
					intent.putExtra("folder", toastActivity.userFolder);
					intent.putExtra("setting", toastActivity.setting);
					// foldername is a fixed label shown on the folder screen, and each group
					// passes its own label.
					intent.putExtra("foldername", "我的文件夹");
					toastActivity.startActivityForResult(
					    intent, 0);
				}
			}
			else if (rownum == 3)
			{
				if (toastActivity.popFolder != null)
				{
					Intent intent = new Intent(toastActivity,
					    SettingFolderActivity.class);
					intent.putExtra("folder", toastActivity.popFolder);
					intent.putExtra("setting", toastActivity.setting);
					intent.putExtra("foldername", "其他邮箱");
					toastActivity.startActivityForResult(
					    intent, 1);
				}
			}
		}
		else if (rownum == 2)
		{
			// With only one group present, row 2 opens the user folders when they exist, or else
			// the other mailboxes, and both cases use request code 0. Row 3 does nothing here.
			if (toastActivity.userFolder != null)
			{
				Intent intent = new Intent(toastActivity,
				    SettingFolderActivity.class);
				intent.putExtra("folder", toastActivity.userFolder);
				intent.putExtra("setting", toastActivity.setting);
				intent.putExtra("foldername", "我的文件夹");
				toastActivity.startActivityForResult(
				    intent, 0);
			}
			else if (toastActivity.popFolder != null)
			{
				Intent intent = new Intent(toastActivity,
				    SettingFolderActivity.class);
				intent.putExtra("folder", toastActivity.popFolder);
				intent.putExtra("setting", toastActivity.setting);
				intent.putExtra("foldername", "其他邮箱");
				toastActivity.startActivityForResult(
				    intent, 0);
			}
		}
	}
}
