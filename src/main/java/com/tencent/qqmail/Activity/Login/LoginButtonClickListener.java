/*
 * Click listener that asks the LoginViewController to load its verify image. The clicked view is
 * not used.
 */
package com.tencent.qqmail.Activity.Login;

import android.view.View;

final class LoginButtonClickListener implements View.OnClickListener {
    final LoginViewController fragment;

    LoginButtonClickListener(LoginViewController controller) {
        fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadVerifyImage();
    }
}
