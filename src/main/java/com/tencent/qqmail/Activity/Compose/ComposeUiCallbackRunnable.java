/*
 * UI-thread half of DelayedComposeUiLoader: gives the ComposeMailUI built on the worker thread to
 * the loader's callback through onLoadFinished.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;

final class ComposeUiCallbackRunnable implements Runnable {
    final ComposeMailUI ui;
    final DelayedComposeUiLoader owner;

	ComposeUiCallbackRunnable(DelayedComposeUiLoader p, ComposeMailUI ui) {
        this.owner = p;
        this.ui = ui;
    }

	@Override
    public final void run() {
        this.owner.callback.onLoadFinished(this.ui);
    }
}
