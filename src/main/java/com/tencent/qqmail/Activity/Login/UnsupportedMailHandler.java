/*
 * Handler that, for any message, hides the progress dialog and then shows an untitled themed
 * dialog with a hard-coded message. The message contents are never read.
 */
package com.tencent.qqmail.Activity.Login;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class UnsupportedMailHandler extends Handler {
    final LoginActivity activity;

    UnsupportedMailHandler(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.progressDialog.hide();
        ThemedDialog dialog = activity.createDialog(2130903094,
                null, new UnsupportedMailDismissListener(this));
        ((TextView) dialog.findViewById(2131296459))
                .setText("无法支持这个邮件地址");
        dialog.show();
    }
}
