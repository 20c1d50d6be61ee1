/*
 * Click listener whose choice rests on the clicked view's label. After stopping pending list
 * rendering, a label equal to markasread calls onClickMarkRead, and any other label calls
 * onClickMarkUnread.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.R;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

final class ReadStateClickListener implements OnClickListener {
	final MailListActivity activity;

	ReadStateClickListener(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.mailListLoader
				.finish(MailListTaskType.rendermaillist);
		String titleStr = ((TextView) view).getText().toString();
		if (titleStr.compareTo(this.activity
				.getString(R.string.markasread)) == 0) {
			this.activity.onClickMarkRead(view);
		} else {
			this.activity.onClickMarkUnread(view);
		}
	}

}
