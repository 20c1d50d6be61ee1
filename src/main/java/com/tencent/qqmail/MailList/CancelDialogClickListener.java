/*
 * Dialog button handler: any click cancels the activity's dialog and then finishes the activity,
 * so the screen closes along with the dialog.
 */
package com.tencent.qqmail.MailList;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final MailListActivity activity;

    CancelDialogClickListener(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.dialog.cancel();
        activity.finish();
    }
}
