/*
 * Holds the mail ids captured when a confirmation dialog is built and hands them to the activity's
 * reject routine on a click. The pressed button index is ignored, so any attached button triggers
 * it.
 */
package com.tencent.qqmail.MailList;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ConfirmActionClickListener implements DialogInterface.OnClickListener {
    final ArrayList mailIds;
    final MailListActivity activity;

    ConfirmActionClickListener(MailListActivity mailListactivity, ArrayList arraylist) {
        activity = mailListactivity;
        mailIds = arraylist;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The ids reach rejectMailsNow before the dialog closes.
        MailListActivity.rejectMailsNow(activity, mailIds);
        dialoginterface.dismiss();
    }
}
