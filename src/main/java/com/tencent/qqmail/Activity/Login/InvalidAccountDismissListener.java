/*
 * Button listener for InvalidAccountHandler's dialog. A click only dismisses the dialog and leaves
 * the activity's state as it was.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;

final class InvalidAccountDismissListener implements DialogInterface.OnClickListener {
    final InvalidAccountHandler handler;

    InvalidAccountDismissListener(InvalidAccountHandler invalidAccountHandler) {
        handler = invalidAccountHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
