/*
 * Closes the not-in-test-range dialog that LoginHandler opens when its button is pressed; only the
 * dialog is touched, and the button index is ignored.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;

final class NotInTestRangeClickListener implements DialogInterface.OnClickListener {
    final LoginHandler handler;

    NotInTestRangeClickListener(LoginHandler loginHandler) {
        this.handler = loginHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
