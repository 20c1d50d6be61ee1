/*
 * Dialog button handler that only dismisses the clicked dialog. The stored activity is kept, but
 * the click does not use it.
 */
package com.tencent.qqmail.MailList;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    final MailListActivity activity;

    DismissClickListener(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
