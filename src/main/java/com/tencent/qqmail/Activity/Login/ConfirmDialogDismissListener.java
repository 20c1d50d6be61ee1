/*
 * Button listener for the dialog that ConfirmDialogHandler builds. A click only dismisses the
 * dialog and changes no activity state.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;

final class ConfirmDialogDismissListener implements DialogInterface.OnClickListener {
    final ConfirmDialogHandler handler;

    ConfirmDialogDismissListener(ConfirmDialogHandler confirmDialogHandler) {
        handler = confirmDialogHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
