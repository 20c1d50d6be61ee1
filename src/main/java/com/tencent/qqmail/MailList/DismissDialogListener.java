/*
 * Dialog button handler that closes its dialog and takes no other action, whichever button was
 * pressed.
 */
package com.tencent.qqmail.MailList;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final MailListActivity activity;

    DismissDialogListener(MailListActivity paramMailListActivity) {
        this.activity = paramMailListActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
