/*
 * Click listener that logs in with the trimmed verify code and a kind-2 login callback from the
 * activity. It then hides the keyboard and shows a loading message, the same steps as the Enter
 * key listener.
 */
package com.tencent.qqmail.Activity.Login;

import android.view.View;

import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

final class LoginSubmitClickListener implements View.OnClickListener {
    final LoginViewController fragment;

    LoginSubmitClickListener(LoginViewController controller) {
        fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        LoginManager.getInstance().loginWithVerifyCode(fragment.verifyCodeEdit.getText().toString()
                .trim(), fragment.activity.createLoginCallback(2));
        fragment.activity.hideKeyBoard();
        fragment.activity.progressDialog.showLoading("正在登录...");
    }
}
