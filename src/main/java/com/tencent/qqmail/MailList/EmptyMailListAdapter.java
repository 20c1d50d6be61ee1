/*
 * MailListAdapter built with a null item list, so getCount returns -1 and getMailItem returns null
 * for every position.
 */
package com.tencent.qqmail.MailList;

import android.content.Context;

public final class EmptyMailListAdapter extends MailListAdapter {
	final MailListActivity activity;

	public EmptyMailListAdapter(MailListActivity mailListActivity, Context context) {
		super(mailListActivity, context, null);
		activity = mailListActivity;
	}
}
