/*
 * Handler that answers every message with the same themed dialog: a fixed title and body from
 * string resources, and an ErrorDialogDismissListener to close it. It then hides the activity's
 * progress dialog.
 */
package com.tencent.qqmail.Activity.Login;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class AccountErrorHandler extends Handler {
    final LoginActivity activity;

    AccountErrorHandler(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    /**
     * The message's what, arg and obj fields are never read, so any message sent here yields an
     * identical dialog.
     */
    @Override
    public final void handleMessage(Message msg) {
        ThemedDialog dialog = activity.createDialog(2130903094,
                activity.getString(2131427347),
                new ErrorDialogDismissListener(this));
        ((TextView) dialog.findViewById(2131296459))
                .setText(activity.getString(2131427551));
        dialog.show();
        activity.progressDialog.hide();
    }
}
