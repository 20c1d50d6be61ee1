/*
 * Posted by FocusEditorRunnable about a second after the editor gets focus: turns on scrolling and
 * the vertical scroll bar for the compose view, if it still exists.
 */
package com.tencent.qqmail.Activity.Compose;

final class EnableScrollRunnable implements Runnable {
    final FocusEditorRunnable owner;

    EnableScrollRunnable(FocusEditorRunnable p) {
        this.owner = p;
    }

	@Override
    public final void run() {
        QMComposeView composeView = this.owner.activity.composeView;
        if (composeView != null) {
            this.owner.activity.composeView.enableScroll();
            this.owner.activity.composeView.setVerticalScrollBarEnabled(true);
        }
    }
}
