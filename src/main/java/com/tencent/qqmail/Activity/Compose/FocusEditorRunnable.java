/*
 * Focuses the compose content editor, records it as the focused view, shows the keyboard, and
 * posts EnableScrollRunnable for 1000 ms later. Nothing happens if composeView is null or the
 * activity is finishing.
 */
package com.tencent.qqmail.Activity.Compose;

final class FocusEditorRunnable implements Runnable {
    final ComposeActivity activity;

    FocusEditorRunnable(ComposeActivity a) {
        this.activity = a;
    }

	@Override
    public final void run() {
        if (this.activity.composeView != null && !this.activity.isFinishing()) {
            this.activity.composeView.getContentEdit().requestFocus();
            this.activity.setFocusedView(this.activity.composeView.getContentEdit());
            ComposeActivity.showKeyboard(this.activity);
            this.activity.composeView.postDelayed(new EnableScrollRunnable(this), 1000L);
        }
    }
}
