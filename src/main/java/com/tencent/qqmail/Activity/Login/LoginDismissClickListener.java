/*
 * Dialog button listener that dismisses the dialog and sets the activity's ignoreResponses back to
 * false. This is the same reset LoginDismissListener does.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;

final class LoginDismissClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDismissClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.ignoreResponses = false;
    }
}
