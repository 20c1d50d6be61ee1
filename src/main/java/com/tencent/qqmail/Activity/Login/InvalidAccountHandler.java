/*
 * Handler that hides the progress dialog and then branches on msg.what. A value of -103 shows an
 * untitled dialog with a hard-coded message. Any other value is passed to confirmDialogHandler,
 * which shows its own dialog.
 */
package com.tencent.qqmail.Activity.Login;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class InvalidAccountHandler extends Handler {
    final LoginActivity activity;

    InvalidAccountHandler(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Hidden before branching, so both outcomes start with the loading indicator gone.
        activity.progressDialog.hide();
        if (-103 == msg.what) {
            ThemedDialog dialog = activity.createDialog(2130903094,
                    null, new InvalidAccountDismissListener(this));
            ((TextView) dialog.findViewById(2131296459))
                    .setText("输入帐号无效");
            dialog.show();
            return;
        }
        // For example, what = -1 or 0 ends up here.
        activity.confirmDialogHandler.sendEmptyMessage(0);
    }
}
