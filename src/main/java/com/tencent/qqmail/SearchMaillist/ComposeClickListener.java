/*
 * Opens the mail compose screen on click, starting ComposeActivity with an Intent that carries no
 * extras.
 */
package com.tencent.qqmail.SearchMaillist;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Activity.Compose.ComposeActivity;

final class ComposeClickListener implements OnClickListener {

	final SearchMaillList list;
	
	ComposeClickListener(final SearchMaillList list) {
		this.list = list;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(list, ComposeActivity.class);
		list.startActivity(intent);
	}
}
