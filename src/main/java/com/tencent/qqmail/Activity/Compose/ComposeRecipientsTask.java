/*
 * Pushes the activity's current mailUI into its recipient display when run, reading the field at
 * run time.
 */
package com.tencent.qqmail.Activity.Compose;

final class ComposeRecipientsTask implements Runnable {
	final ComposeActivity activity;
	
	ComposeRecipientsTask(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateRecipients(activity.mailUI);
	}
}
