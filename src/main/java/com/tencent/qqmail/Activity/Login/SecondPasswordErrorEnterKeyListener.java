/*
 * Handles Enter in the dialog shown after a wrong second password. It disables the login button,
 * clears ignoreResponses and resends the trimmed field text through LoginManager with the same
 * callback kind as the first attempt. It then shows the loading indicator and closes the dialog.
 */
package com.tencent.qqmail.Activity.Login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class SecondPasswordErrorEnterKeyListener implements View.OnKeyListener {
    final LoginHandler handler;
    final ThemedDialog dialog;

    SecondPasswordErrorEnterKeyListener(LoginHandler loginHandler, ThemedDialog themedDialog) {
        this.handler = loginHandler;
        this.dialog = themedDialog;
    }

    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Acts only on the key-down of Enter (key code 66), so a single press sends once.
        if (i == 66 && keyEvent.getAction() == 0) {
            EditText editText = (EditText) this.dialog.findViewById(2131296460);
            this.handler.activity.loginButton.setEnabled(false);
            // Reset before the request, whose answer can arrive on the network thread first, so a later need-second-password response shows its dialog again.
            this.handler.activity.ignoreResponses = false;
            LoginManager.getInstance().loginWithSecondPassword(editText.getText().toString().trim(), this.handler.activity.createLoginCallback(3));
            this.handler.activity.progressDialog.showLoading("正在登录...");
            this.dialog.dismiss();
        }
        // Always returns false, so the event also reaches the field's default key handling.
        return false;
    }
}
