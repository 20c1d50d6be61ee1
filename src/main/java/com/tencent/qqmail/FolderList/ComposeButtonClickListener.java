/*
 * Opens an empty compose screen from the folder list, after tagging the entrance and saving the
 * list position.
 */
package com.tencent.qqmail.FolderList;

import android.content.Intent;
import android.view.View;

import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.Utilities.ActionTracker;

/**
 * The footbar's compose button.
 */
final class ComposeButtonClickListener implements View.OnClickListener {
	final FolderList folderList;

	ComposeButtonClickListener(FolderList folderList) {
		this.folderList = folderList;
	}

	/**
	 * The view is never read, which lets MenuItemListener call this with null.
	 */
	@Override
	public final void onClick(View view) {
		ActionTracker.setEntrance("folderList");
		folderList.saveListPosition();
		folderList.startActivity(new Intent(folderList, ComposeActivity.class));
	}
}
