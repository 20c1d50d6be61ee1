/*
 * Dialog button listener for the account-suspend prompt built by LoginErrorDialogRunnable. A click
 * on any button calls goToLogin on that runnable's activity.
 */
package com.tencent.qqmail;

import android.content.DialogInterface;

final class SuspendLoginClickListener implements DialogInterface.OnClickListener {
    final LoginErrorDialogRunnable runnable;

    SuspendLoginClickListener(LoginErrorDialogRunnable loginErrorDialogRunnable) {
        this.runnable = loginErrorDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.runnable.activity.goToLogin();
    }
}
