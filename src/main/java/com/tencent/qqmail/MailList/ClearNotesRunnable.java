package com.tencent.qqmail.MailList;

/**
 * Shows the clear-notes toast, then clears the notes.
 */
final class ClearNotesRunnable implements Runnable {
	final MailListActivity activity;

	ClearNotesRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MailListActivity.showToast(this.activity,
				this.activity.getString(R.string.groupinfo_clearnotes), 0);
		this.activity.ClearNotes();
	}
}
