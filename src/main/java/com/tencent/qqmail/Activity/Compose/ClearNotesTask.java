/*
 * Runs on the compose screen to show a notice built from a string resource and then call the
 * activity's note-clearing method, in that order.
 */
package com.tencent.qqmail.Activity.Compose;

final class ClearNotesTask implements Runnable {
	final ComposeActivity activity;

	ClearNotesTask(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The notice is raised before ClearNotes runs, so the message is already queued if
		// clearing changes the screen.
		activity.Notices(activity.getString(2131427442), null, 0);
		activity.ClearNotes();
	}
}
