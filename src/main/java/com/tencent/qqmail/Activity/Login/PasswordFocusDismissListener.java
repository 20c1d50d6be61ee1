/*
 * LoginHandler attaches this to the not-in-test-range dialog; on any dismissal it opens the soft
 * keyboard on the account input, not the password input.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;

final class PasswordFocusDismissListener implements DialogInterface.OnDismissListener {
    final LoginHandler handler;

    PasswordFocusDismissListener(LoginHandler loginHandler) {
        this.handler = loginHandler;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        this.handler.activity.showSoftInput(this.handler.activity.accountInput);
    }
}
