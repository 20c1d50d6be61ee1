/*
 * Closes the account-not-exist dialog that LoginHandler opens when its button is pressed; only the
 * dialog is touched, and the button index is ignored.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;

final class AccountNotExistClickListener implements DialogInterface.OnClickListener {
    final LoginHandler handler;

    AccountNotExistClickListener(LoginHandler loginHandler) {
        this.handler = loginHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
