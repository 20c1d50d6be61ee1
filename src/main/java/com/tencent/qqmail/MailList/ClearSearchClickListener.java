/*
 * Clicking its view empties the activity's searchEdit field by setting its text to an empty
 * string; the clicked view is ignored.
 */
package com.tencent.qqmail.MailList;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearSearchClickListener implements OnClickListener {
	final MailListActivity activity;

	ClearSearchClickListener(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.searchEdit.setText("");
	}
}
