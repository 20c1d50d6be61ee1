/*
 * When the need-password dialog closes, shows the soft keyboard on the activity's password input,
 * the field that error type asks the user to fill.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;

final class NeedPasswordDismissListener implements DialogInterface.OnDismissListener {
    final LoginHandler handler;

    NeedPasswordDismissListener(LoginHandler loginHandler) {
        this.handler = loginHandler;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        this.handler.activity.showSoftInput(this.handler.activity.passwordInput);
    }
}
