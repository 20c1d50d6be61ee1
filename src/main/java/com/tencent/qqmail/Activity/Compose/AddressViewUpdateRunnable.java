/*
 * Scrolls the activity's compose view to the given address view, passing along the editor height;
 * nothing happens once composeView is null.
 */
package com.tencent.qqmail.Activity.Compose;

final class AddressViewUpdateRunnable implements Runnable {
    final ComposeActivity activity;
    final ComposeAddrView view;
    
	AddressViewUpdateRunnable(ComposeActivity a, ComposeAddrView addrView) {
        this.activity = a;
        this.view = addrView;
    }

	@Override
    public final void run() {
        if (this.activity.composeView != null) {
            this.activity.composeView.scrollToView(this.view, this.activity.getEditorHeight());
        }
    }
}
