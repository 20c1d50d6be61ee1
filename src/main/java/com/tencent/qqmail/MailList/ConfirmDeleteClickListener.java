/*
 * Confirmation button handler carrying a list of positions. A click passes that list to
 * MailListActivity.deleteCompletely and then dismisses the dialog, whichever button was pressed.
 */
package com.tencent.qqmail.MailList;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final ArrayList delPositions;
    final MailListActivity activity;

    ConfirmDeleteClickListener(MailListActivity mailListactivity, ArrayList arraylist) {
        activity = mailListactivity;
        delPositions = arraylist;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        MailListActivity.deleteCompletely(activity, delPositions);
        dialoginterface.dismiss();
    }
}
