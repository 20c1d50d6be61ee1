/*
 * When the account-not-exist dialog closes, by its button or any other way, shows the soft
 * keyboard on the activity's account input through the stored handler.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;

final class AccountNotExistDismissListener implements DialogInterface.OnDismissListener {
    final LoginHandler handler;

    AccountNotExistDismissListener(LoginHandler loginHandler) {
        this.handler = loginHandler;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        this.handler.activity.showSoftInput(this.handler.activity.accountInput);
    }
}
