/*
 * Receiver bound to one activity whose only effect reads that activity's dialog field, so the
 * field must be non-null when a value is delivered.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectReceiver;

final class CancelDialogFailureCallback implements ObjectReceiver {
    final MailListActivity activity;

    CancelDialogFailureCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onValue(Object obj) {
        // Closes the open dialog whatever value arrives.
        activity.dialog.cancel();
    }
}
