/*
 * Adds one to the row number before the base handling. A tap on row 1 is therefore treated as row
 * 2.
 */
package com.tencent.qqmail.Settings;

final class ToastFolderShiftListener extends ToastFolderListener {
	final SettingToastActivity toastActivity;

	ToastFolderShiftListener(
	    SettingToastActivity settingtoastactivity) {
		super(settingtoastactivity, (byte) 0);
		toastActivity = settingtoastactivity;
	}

	@Override
	public final void onRowClick(int rownum) {
		super.onRowClick(rownum + 1);
	}
}
