package com.tencent.qqmail.Activity.Compose;

import android.content.Intent;

import com.tencent.qqmail.Utilities.UiThreadHelper;

final class DelayedComposeUiLoader implements Runnable {
    final ComposeLoadCallback callback;
    final ComposeActivity activity;
    final Intent intent;

	DelayedComposeUiLoader(ComposeActivity a, Intent intent, ComposeLoadCallback callback) {
        this.activity = a;
        this.intent = intent;
        this.callback = callback;
    }

	@Override
    public final void run() {
        // Waits about 500 ms, builds the ComposeMailUI from the intent through composeUiFromIntent on this
        // thread, then delivers it on the UI thread.
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
        }
        UiThreadHelper.runOnUiThread(new ComposeUiCallbackRunnable(this, ComposeActivity.composeUiFromIntent(this.intent)));
    }
}
