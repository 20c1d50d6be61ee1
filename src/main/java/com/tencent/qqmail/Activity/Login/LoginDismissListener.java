/*
 * Dismiss listener that resets the activity's ignoreResponses to false whenever the dialog goes
 * away, whatever caused the dismissal.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;

final class LoginDismissListener implements DialogInterface.OnDismissListener {
    final LoginActivity activity;

    LoginDismissListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void onDismiss(DialogInterface dialog) {
        activity.ignoreResponses = false;
    }
}
