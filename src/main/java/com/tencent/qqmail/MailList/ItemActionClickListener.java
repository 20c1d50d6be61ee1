/*
 * Handles a click on a row action view. It stops any pending list render task, reads the mail id
 * stored in the view's tag and passes it as a one-element list to rejectMails.
 */
package com.tencent.qqmail.MailList;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.ArrayList;

final class ItemActionClickListener implements OnClickListener {
	final MailListActivity activity;

	ItemActionClickListener(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.mailListLoader
				.finish(MailListTaskType.rendermaillist);
		TextView tv = (TextView) view;
		// The tag must hold a String mail id, since any other type fails this cast.
		String mailId = (String) tv.getTag();
		ArrayList<String> blockIds = new ArrayList<String>();
		blockIds.add(mailId);
		this.activity.rejectMails(blockIds);
	}
}
