/*
 * Runnable that scrolls the compose view so the cursor sits within the editor height the activity
 * reports; it does nothing while composeView is null.
 */
package com.tencent.qqmail.Activity.Compose;

final class RefreshRunnable implements Runnable {
	final ComposeActivity activity;
	
	RefreshRunnable(ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
        if (activity.composeView != null) {
            int editorHeight = activity.getEditorHeight();
            activity.composeView.scrollToCursor(editorHeight);
        }
	}
}
