/*
 * Key listener that, on Enter, logs in with the trimmed verify code and a login callback of kind 2
 * from the activity. It then hides the keyboard and shows a loading message.
 */
package com.tencent.qqmail.Activity.Login;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

final class LoginEnterKeyListener implements View.OnKeyListener {
    final LoginViewController fragment;

    LoginEnterKeyListener(LoginViewController controller) {
        fragment = controller;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter (66, action 0) acts. The code is trimmed, so "  ab12 " is
        // sent as "ab12".
        if ((keyCode == 66) && (event.getAction() == 0)) {
            LoginManager.getInstance().loginWithVerifyCode(fragment.verifyCodeEdit.getText()
                    .toString().trim(), fragment.activity
                    .createLoginCallback(2));
            fragment.activity.hideKeyBoard();
            fragment.activity.progressDialog.showLoading("正在登录...");
        }
        return false;
    }
}
