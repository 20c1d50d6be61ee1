/*
 * Runnable holding a UiPostCallback. When run, it only reads the top activity from the
 * ActivityStack singleton, creating that singleton if needed.
 */
package com.tencent.qqmail;

final class FinishTopActivityRunnable implements Runnable {
    final UiPostCallback holder;

    FinishTopActivityRunnable(UiPostCallback uiPostCallback) {
        this.holder = uiPostCallback;
    }

    @Override
    public final void run() {
        ActivityStack.getInstance().getTopActivity();
    }
}
