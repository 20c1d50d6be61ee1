/*
 * Worker step that prepares the mail's attachment images with prepareAttachImages, waits about 500
 * ms, then runs the wrapped runnable on the UI thread through DelayedRunnableRunner.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.format.ImageHelper;

final class DelayedRunnable implements Runnable {
    final Runnable runnable;
    final ComposeActivity activity;

	DelayedRunnable(ComposeActivity a, Runnable runnable) {
        this.activity = a;
        this.runnable = runnable;
    }

	@Override
    public final void run() {
        ImageHelper.prepareAttachImages(this.activity.mailUI);
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
        }
        UiThreadHelper.runOnUiThread(new DelayedRunnableRunner(this));
    }
}
