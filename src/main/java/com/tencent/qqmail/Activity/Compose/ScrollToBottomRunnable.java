/*
 * Smooth-scrolls the compose view to x 0 and y equal to its getContentHeight value; does nothing
 * when composeView is null.
 */
package com.tencent.qqmail.Activity.Compose;

final class ScrollToBottomRunnable implements Runnable {
    final ComposeActivity activity;

    ScrollToBottomRunnable(ComposeActivity a) {
        this.activity = a;
    }

	@Override
    public final void run() {
        if (this.activity.composeView != null) {
            this.activity.composeView.smoothScrollTo(0,
                    this.activity.composeView.getContentHeight());
        }
    }
}
