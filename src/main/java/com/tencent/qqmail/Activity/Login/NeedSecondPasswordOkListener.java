package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class NeedSecondPasswordOkListener implements DialogInterface.OnClickListener {
    final LoginHandler handler;

    NeedSecondPasswordOkListener(LoginHandler loginHandler) {
        this.handler = loginHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog must be a ThemedDialog whose layout holds the password field.
        EditText editText = (EditText) ((ThemedDialog) dialogInterface).findViewById(2131296460);
        this.handler.activity.loginButton.setEnabled(false);
        // The password is trimmed, so leading and trailing spaces never reach the login.
        // Reset before the request, whose answer can arrive on the network thread first, so the next need-second-password response opens a dialog again.
        this.handler.activity.ignoreResponses = false;
        LoginManager.getInstance().loginWithSecondPassword(editText.getText().toString().trim(), this.handler.activity.createLoginCallback(3));
        this.handler.activity.hideKeyBoard();
        this.handler.activity.progressDialog.showLoading("正在登录...");
        dialogInterface.dismiss();
    }
}
