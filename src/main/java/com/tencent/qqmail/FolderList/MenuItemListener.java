/*
 * Handles the menu-key action sheet by closing it, then reusing the folder list's own handlers: a
 * synthetic touch for search, direct onClick calls for compose and settings.
 */
package com.tencent.qqmail.FolderList;

import android.view.MotionEvent;

import com.tencent.qqmail.Utilities.ui.OnActionSheetItemClickListener;

/**
 * Menu key sheet: 0 searches all mail, 1 composes, 2 opens the settings.
 */
final class MenuItemListener implements OnActionSheetItemClickListener {
	final FolderList folderList;

	MenuItemListener(FolderList folderList) {
		this.folderList = folderList;
	}

	@Override
	public final void onItemClick(int position) {
		folderList.menuDialog.dismiss();
		switch (position) {
			case 0:
				// The same as touching the header search bar.
				MotionEvent up = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 0.0F, 0.0F, 0);
				new SearchOpenTouchListener(folderList, folderList.folderListView)
						.onTouch(folderList.headerSearchInput, up);
				// The obtained event goes back to MotionEvent's pool once the listener returns.
				up.recycle();
				return;
			case 1:
				// ComposeButtonClickListener does not read its view, so null is passed.
				new ComposeButtonClickListener(folderList).onClick(null);
				return;
			case 2:
				new SettingsClickListener(folderList).onClick(null);
				return;
			// Any other position only closes the sheet.
			default:
				return;
		}
	}
}
