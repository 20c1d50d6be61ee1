/*
 * Closes the need-password dialog that LoginHandler opens when its button is pressed; only the
 * dialog is touched, and the button index is ignored.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;

final class NeedPasswordClickListener implements DialogInterface.OnClickListener {
    final LoginHandler handler;

    NeedPasswordClickListener(LoginHandler loginHandler) {
        this.handler = loginHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
