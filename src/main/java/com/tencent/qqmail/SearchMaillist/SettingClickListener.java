/*
 * Opens the settings screen on click, starting SettingActivity with an Intent that carries no
 * extras.
 */
package com.tencent.qqmail.SearchMaillist;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Settings.SettingActivity;

final class SettingClickListener implements OnClickListener {

	final SearchMaillList list;
	
	SettingClickListener(final SearchMaillList list) {
		this.list = list;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(list, SettingActivity.class);
		list.startActivity(intent);
	}
}
