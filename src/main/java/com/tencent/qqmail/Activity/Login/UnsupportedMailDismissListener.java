/*
 * Button listener for UnsupportedMailHandler's dialog. A click only dismisses the dialog and
 * changes no other state.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;

final class UnsupportedMailDismissListener implements DialogInterface.OnClickListener {
    final UnsupportedMailHandler handler;

    UnsupportedMailDismissListener(UnsupportedMailHandler unsupportedMailHandler) {
        handler = unsupportedMailHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
