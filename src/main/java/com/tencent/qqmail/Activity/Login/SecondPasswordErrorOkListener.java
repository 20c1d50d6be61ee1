package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class SecondPasswordErrorOkListener implements DialogInterface.OnClickListener {
    final LoginHandler handler;

    SecondPasswordErrorOkListener(LoginHandler loginHandler) {
        this.handler = loginHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditText editText = (EditText) ((ThemedDialog) dialogInterface).findViewById(2131296460);
        this.handler.activity.loginButton.setEnabled(false);
        // Reset before the request, whose answer can arrive on the network thread first, so a later need-second-password response shows its dialog again.
        this.handler.activity.ignoreResponses = false;
        LoginManager.getInstance().loginWithSecondPassword(editText.getText().toString().trim(), this.handler.activity.createLoginCallback(3));
        this.handler.activity.progressDialog.showLoading("正在登录...");
        dialogInterface.dismiss();
    }
}
