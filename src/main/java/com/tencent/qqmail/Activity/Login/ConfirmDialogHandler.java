/*
 * Handler that, for any message, shows a themed dialog with a fixed title and body and a
 * ConfirmDialogDismissListener, then hides the progress dialog.
 */
package com.tencent.qqmail.Activity.Login;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class ConfirmDialogHandler extends Handler {
    final LoginActivity activity;

    ConfirmDialogHandler(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        ThemedDialog dialog = activity.createDialog(2130903094,
                activity.getString(2131427347),
                new ConfirmDialogDismissListener(this));
        ((TextView) dialog.findViewById(2131296459))
                .setText(activity.getString(2131427550));
        dialog.show();
        activity.progressDialog.hide();
    }
}
