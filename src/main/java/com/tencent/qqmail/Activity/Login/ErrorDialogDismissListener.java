/*
 * Button listener for AccountErrorHandler's dialog. A click only dismisses the dialog and changes
 * no other state.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;

final class ErrorDialogDismissListener implements DialogInterface.OnClickListener {
    final AccountErrorHandler handler;

    ErrorDialogDismissListener(AccountErrorHandler accountErrorHandler) {
        handler = accountErrorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
