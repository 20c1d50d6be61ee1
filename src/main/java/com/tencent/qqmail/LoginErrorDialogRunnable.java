/*
 * Runnable that turns a login error into a prompt dialog. The stored result is cast to
 * NetworkError. Only LoginErrorInfo results of the account-suspend or password-error type show a
 * dialog. Its negative button goes back to login through the Suspend or Password click listener,
 * and both call goToLogin on the activity.
 */
package com.tencent.qqmail;

import android.app.Dialog;
import android.widget.TextView;

import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginErrorInfo;
import com.tencent.qqmail.Utilities.ui.DialogBuilder;

final class LoginErrorDialogRunnable implements Runnable {
    final BaseActivity activity;
    final Object errorResult;

    LoginErrorDialogRunnable(BaseActivity activity, Object errorResult) {
        this.activity = activity;
        this.errorResult = errorResult;
    }

    @Override
    public final void run() {
        // A result that is not a NetworkError throws ClassCastException here. A null result passes
        // the cast, then fails the instanceof test, so nothing is shown.
        NetworkError error = (NetworkError) this.errorResult;
        if (error instanceof LoginErrorInfo) {
            switch (((LoginErrorInfo) error).getErrorType()) {
                case QMLoginErrorTypeAccountSuspend: {
                    // Both dialogs share the same layout, title and button label; they differ only
                    // in the message text and the listener class.
                    Dialog dialog = new DialogBuilder(this.activity).setTitle("\u63d0\u793a").setNegativeButton("\u767b\u5f55", new SuspendLoginClickListener(this)).create(2130903059);
                    ((TextView) dialog.findViewById(2131296343)).setText("\u8bf7\u91cd\u65b0\u767b\u5f55");
                    dialog.show();
                    return;
                }
                case QMLoginErrorTypePasswordError: {
                    Dialog dialog = new DialogBuilder(this.activity).setTitle("\u63d0\u793a").setNegativeButton("\u767b\u5f55", new PasswordLoginClickListener(this)).create(2130903059);
                    ((TextView) dialog.findViewById(2131296343)).setText("\u5bc6\u7801\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                    dialog.show();
                    return;
                }
                // Every other login error type returns without a dialog, and so does any
                // NetworkError that is not a LoginErrorInfo.
                default: {
                    return;
                }
            }
        }
    }
}
