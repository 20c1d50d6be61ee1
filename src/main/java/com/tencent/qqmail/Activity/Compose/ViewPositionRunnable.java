/*
 * Runnable that scrolls composeView to bring anchorView on screen within the editor height the
 * activity reports. For the content editor it scrolls to the cursor instead, and it does nothing
 * when composeView is null.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

final class ViewPositionRunnable implements Runnable {
	final QMComposeView composeView;
	final View anchorView;
	final ComposeActivity activity;
	
	ViewPositionRunnable(ComposeActivity activity, QMComposeView composeView, View anchorView) {
		this.activity = activity;
		this.composeView = composeView;
		this.anchorView = anchorView;
	}
	
	@Override
	public void run() {
		if (composeView != null) {
			int editorHeight = activity.getEditorHeight();
			// Compared by identity with the view that getContentEdit returns when the runnable
			// runs.
			if (anchorView != composeView.getContentEdit()) {
				composeView.scrollToView(anchorView, editorHeight);
			} else {
				composeView.scrollToCursor(editorHeight);
			}
		}
	}

}
